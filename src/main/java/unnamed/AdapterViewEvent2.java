/*
 * Base for events raised by an AdapterView, exposing the view that raised them.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.NonNull;

public abstract class AdapterViewEvent2 {

    @NonNull
    public abstract AdapterView<?> view();
}
