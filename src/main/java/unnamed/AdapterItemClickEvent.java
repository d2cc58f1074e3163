/*
 * A value type for item clicks: instances come only from create, which returns an
 * AdapterItemClickEvent2, and are read through the four abstract getters.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A click on an item of an adapter view: the view, the item's view, its position and id.
 */
public abstract class AdapterItemClickEvent {

    @CheckResult
    @NonNull
    public static AdapterItemClickEvent create(@NonNull AdapterView<?> view, @NonNull View clickedView, int position,
                                               long id) {
        // The values are passed on unchecked here; position and id are whatever the caller
        // supplies.
        return new AdapterItemClickEvent2(view, clickedView, position, id);
    }

    @NonNull
    public abstract AdapterView<?> getView();

    @NonNull
    public abstract View getClickedView();

    public abstract int getPosition();

    public abstract long getId();
}
