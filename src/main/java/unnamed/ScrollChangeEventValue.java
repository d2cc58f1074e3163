/*
 * Concrete immutable ScrollChangeEvent: the constructor stores the view and the four offsets, the
 * accessors return them, and equals, hashCode and toString are built from all five fields.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ScrollChangeEventValue extends ScrollChangeEvent{
    private final View view;
    private final int scrollX;
    private final int scrollY;
    private final int oldScrollX;
    private final int oldScrollY;

    public ScrollChangeEventValue(
            View view,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY) {
        // A null view throws NullPointerException with the message "Null view", so equals and
        // hashCode can dereference view without checking it.
        this.view = Objects.requireNonNull(view, "Null view");
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.oldScrollX = oldScrollX;
        this.oldScrollY = oldScrollY;
    }

    @Override
    public int oldScrollX() {
        return oldScrollX;
    }

    @Override
    public int oldScrollY() {
        return oldScrollY;
    }

    @Override
    public int scrollX() {
        return scrollX;
    }

    @NonNull
    @Override
    public View view() {
        return view;
    }

    @Override
    public int scrollY() {
        return scrollY;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ScrollChangeEvent and compares through its accessors, so equality does not
        // depend on the concrete class.
        if (o instanceof ScrollChangeEvent) {
            ScrollChangeEvent that = (ScrollChangeEvent) o;
            return this.view.equals(that.view())
                && this.scrollX == that.scrollX()
                && this.scrollY == that.scrollY()
                && this.oldScrollX == that.oldScrollX()
                && this.oldScrollY == that.oldScrollY();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field, and int overflow wraps
        // silently. For example, the first step gives 1 * 1000003 = 1000003, which is then XORed
        // with view.hashCode(). Since the same fields as in equals are used, equal objects get
        // equal hashes.
        int hash = 1;
        hash *= 1000003;
        hash ^= view.hashCode();
        hash *= 1000003;
        hash ^= scrollX;
        hash *= 1000003;
        hash ^= scrollY;
        hash *= 1000003;
        hash ^= oldScrollX;
        hash *= 1000003;
        hash ^= oldScrollY;
        return hash;
    }

    @Override
    public String toString() {
        return "ViewScrollChangeEvent{"
            + "view=" + view + ", "
            + "scrollX=" + scrollX + ", "
            + "scrollY=" + scrollY + ", "
            + "oldScrollX=" + oldScrollX + ", "
            + "oldScrollY=" + oldScrollY
            + "}";
    }
}
