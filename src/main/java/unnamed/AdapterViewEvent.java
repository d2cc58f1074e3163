/*
 * An abstract value for an item selection; it declares only getters, so each concrete subclass
 * decides where the four values come from.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

/**
 * An item selected on an adapter view: the view, the selected item's view, its position and id.
 */
public abstract class AdapterViewEvent {

    @NonNull
    public abstract AdapterView<?> getAdapterView();

    @NonNull
    public abstract View getSelectedView();

    public abstract int getPosition();

    public abstract long getId();
}
