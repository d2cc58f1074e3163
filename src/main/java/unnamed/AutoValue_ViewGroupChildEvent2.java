/*
 * Immutable pair of a view group and a child view, both required. equals and hashCode combine the
 * two fields in order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The value class of {@link ViewGroupChildEvent2}, as AutoValue generates it.
 */
final class AutoValue_ViewGroupChildEvent2 extends ViewGroupChildEvent2 {

    private final ViewGroup view;
    private final View child;

    /**
     * The view is checked before the child, so when both are null the exception names the view.
     */
    AutoValue_ViewGroupChildEvent2(ViewGroup view, View child) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        if (child == null) {
            throw new NullPointerException("Null child");
        }
        this.child = child;
    }

    @NonNull
    @Override
    public ViewGroup view() {
        return view;
    }

    @NonNull
    @Override
    public View child() {
        return child;
    }

    @Override
    public String toString() {
        return "ViewGroupChildEvent2{"
                + "view=" + view + ", "
                + "child=" + child
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ViewGroupChildEvent2 and reads its fields through the accessors; both fields
        // must be equal.
        if (o instanceof ViewGroupChildEvent2) {
            ViewGroupChildEvent2 that = (ViewGroupChildEvent2) o;
            return this.view.equals(that.view())
                    && this.child.equals(that.child());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a view hash of 2 and a child hash of 5 give ((1000003 ^ 2) * 1000003) ^ 5. Int
        // overflow wraps as Java defines.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= view.hashCode();
        h$ *= 1000003;
        h$ ^= child.hashCode();
        return h$;
    }
}
