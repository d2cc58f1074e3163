/*
 * Immutable event capturing a view's new and previous layout bounds as left, top, right and bottom
 * pairs. The constructor rejects a null view. equals compares the view and all eight coordinates
 * against any LayoutChangeEvent through its getters, and hashCode mixes the same nine values, so
 * equal events hash alike.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewLayoutChangeEvent extends LayoutChangeEvent {
    private final View view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int oldLeft;
    private final int oldTop;
    private final int oldRight;
    private final int oldBottom;

    /**
     * Only the view is checked. Coordinates are stored exactly as given with no ordering check, so
     * a left greater than right is kept unchanged.
     */
    public ViewLayoutChangeEvent(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.view = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.oldLeft = oldLeft;
            this.oldTop = oldTop;
            this.oldRight = oldRight;
            this.oldBottom = oldBottom;
        }
    }

    @Override
    public int getTop() {
        return this.top;
    }

    @Override
    public int getBottom() {
        return this.bottom;
    }

    @Override
    public int getLeft() {
        return this.left;
    }

    @Override
    public int getOldBottom() {
        return this.oldBottom;
    }

    @Override
    public int getOldRight() {
        return this.oldRight;
    }

    @Override
    public int getOldLeft() {
        return this.oldLeft;
    }

    @Override
    public int getOldTop() {
        return this.oldTop;
    }

    @Override
    public int getRight() {
        return this.right;
    }

    @Override
    @NonNull
    public View getView() {
        return this.view;
    }

    @Override
    public String toString() {
        return "ViewLayoutChangeEvent{view=" + this.view + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ", oldLeft=" + this.oldLeft + ", oldTop=" + this.oldTop + ", oldRight=" + this.oldRight + ", oldBottom=" + this.oldBottom + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LayoutChangeEvent) {
            LayoutChangeEvent xs = (LayoutChangeEvent)o;
            // The comparison goes through the getters, so an instance of another LayoutChangeEvent
            // class holding the same nine values is equal to this one.
            return this.view.equals(xs.getView()) && this.left == xs.getLeft() && this.top == xs.getTop() && this.right == xs.getRight() && this.bottom == xs.getBottom() && this.oldLeft == xs.getOldLeft() && this.oldTop == xs.getOldTop() && this.oldRight == xs.getOldRight() && this.oldBottom == xs.getOldBottom();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then xors in the next value, in field order, with
        // overflow simply wrapping. As a result, swapping two coordinates (for example left 0, top
        // 10 versus left 10, top 0) usually gives a different hash.
        int h = 1;
        h *= 1000003;
        h ^= this.view.hashCode();
        h *= 1000003;
        h ^= this.left;
        h *= 1000003;
        h ^= this.top;
        h *= 1000003;
        h ^= this.right;
        h *= 1000003;
        h ^= this.bottom;
        h *= 1000003;
        h ^= this.oldLeft;
        h *= 1000003;
        h ^= this.oldTop;
        h *= 1000003;
        h ^= this.oldRight;
        h *= 1000003;
        h ^= this.oldBottom;
        return h;
    }
}
