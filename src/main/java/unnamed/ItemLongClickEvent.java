/*
 * An immutable value for one long click on an adapter view item. The constructor is private, so it
 * is built only through create. It holds the adapter view, the clicked child view, the item's
 * position in the adapter and its row id, each returned as given. CheckResult flags a create call
 * whose result is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/** A long click on an item of an adapter view: the view, the item's view, its position and id. */
public final class ItemLongClickEvent {

    private final AdapterView<?> view;
    private final View clickedView;
    private final int position;
    private final long id;

    private ItemLongClickEvent(AdapterView<?> view, View clickedView, int position, long id) {
        this.view = view;
        this.clickedView = clickedView;
        this.position = position;
        this.id = id;
    }

    @CheckResult
    @NonNull
    public static ItemLongClickEvent create(@NonNull AdapterView<?> view, @NonNull View clickedView, int position,
                                            long id) {
        return new ItemLongClickEvent(view, clickedView, position, id);
    }

    @NonNull
    public AdapterView<?> getView() {
        return view;
    }

    @NonNull
    public View getClickedView() {
        return clickedView;
    }

    public int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }
}
