/*
 * Abstract event for a change in a view group's children. view gives the non-null group, and child
 * gives the non-null child that was added or removed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** A change of the children of a view group: the group and the child that was added or removed. */
public abstract class ViewEvent2 {

    @NonNull
    public abstract ViewGroup view();

    @NonNull
    public abstract View child();
}
