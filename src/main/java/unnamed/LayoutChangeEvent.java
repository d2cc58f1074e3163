/*
 * A value for one layout change of a view, with the new bounds and then the old ones, each in
 * left, top, right, bottom order as a layout change listener receives them. create builds the
 * concrete subclass, and each getter returns its value as passed.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/** A layout change of a view: its new and old bounds. */
public abstract class LayoutChangeEvent {

    @CheckResult
    @NonNull
    public static LayoutChangeEvent create(@NonNull View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
        return new ViewLayoutChangeEvent(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    @NonNull
    public abstract View getView();

    public abstract int getLeft();

    public abstract int getTop();

    public abstract int getRight();

    public abstract int getBottom();

    public abstract int getOldLeft();

    public abstract int getOldTop();

    public abstract int getOldRight();

    public abstract int getOldBottom();
}
