/*
 * Resizes an activity's content child to the visible window height when that height shrinks by
 * more than a quarter, and restores the full height otherwise. attach registers a global layout
 * listener that runs adjustLayout on each layout pass, and detach unregisters it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardAdjuster {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View childView;
    private final FrameLayout contentView;
    private FrameLayout.LayoutParams childLayoutParams;
    private int previousVisibleHeight;

    /**
     * The content FrameLayout must already have a child. That child's layout params are cast to
     * FrameLayout.LayoutParams and changed in place.
     */
    private SoftKeyboardAdjuster(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        childView = contentView.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
    }

    /**
     * Attach to the specified activity.
     */
    public static SoftKeyboardAdjuster attach(Activity activity) {
        return new SoftKeyboardAdjuster(activity);
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        childView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void adjustLayout() {
        int currentVisibleHeight = getVisibleHeight();
        // previousVisibleHeight starts at 0, so the first layout pass always adjusts. Later passes
        // do nothing unless the visible height has changed.
        if (currentVisibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getMeasuredHeight();
            int heightDifference = rootViewHeight - currentVisibleHeight;
            // A gap of more than a quarter of the root height counts as a keyboard. Example: with
            // root 2000 and visible 1200, the gap is 800, which is more than 500, so the height
            // becomes 1200, plus the navigation bar height on API 19 and above.
            if (heightDifference > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    childLayoutParams.height = rootViewHeight - heightDifference + DimensionUtils.getNavigationBarHeight(contentView.getContext().getResources());
                } else {
                    childLayoutParams.height = rootViewHeight - heightDifference;
                }
            } else {
                childLayoutParams.height = rootViewHeight;
            }
            childView.requestLayout();
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    public void detach() {
        // Setting the listener to null makes a second detach call do nothing.
        if (this.layoutListener != null && this.childView != null) {
            this.childView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            this.layoutListener = null;
        }
    }
}
