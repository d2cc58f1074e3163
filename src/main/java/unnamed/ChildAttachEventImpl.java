/*
 * Value object pairing a view group with a child that joined it; both parts are required and take
 * part in equals and the hash.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The event of a child view attached to a view group: the group and the child.
 */
final class ChildAttachEventImpl extends ViewGroupChildEvent {

    private final ViewGroup view;
    private final View child;

    ChildAttachEventImpl(ViewGroup view, View child) {
        // Nulls are refused here so equals and hashCode can call view and child without checks.
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        if (child == null) {
            throw new NullPointerException("Null child");
        }
        this.view = view;
        this.child = child;
    }

    public ViewGroup view() {
        return view;
    }

    public View child() {
        return child;
    }

    @Override
    public String toString() {
        // Prints under the name ViewGroupChildEvent, not under this class's own name.
        return "ViewGroupChildEvent{view=" + view + ", child=" + child + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only events of this exact class match; another ViewGroupChildEvent with the same group
        // and child does not.
        if (!(o instanceof ChildAttachEventImpl)) {
            return false;
        }
        ChildAttachEventImpl that = (ChildAttachEventImpl) o;
        return view.equals(that.view) && child.equals(that.child);
    }

    @Override
    public int hashCode() {
        // Multiplying by the prime 1000003 before the XOR keeps swapped pairs from always sharing
        // a hash.
        return (view.hashCode() * 1000003) ^ child.hashCode();
    }
}
