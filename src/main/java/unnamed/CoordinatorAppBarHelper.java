/*
 * Hooks a refresh layout to a CoordinatorLayout. Nested scrolling on the refresh layout is turned
 * off, and each AppBarLayout that is a direct child reports its offset changes to the scroll
 * listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorAppBarHelper {

    public static void configureCoordinator(View view, RefreshKernel refreshKernel, CoordinatorScrollListener scrollListener) {
        // Any Throwable is dropped, including linkage errors when the material classes are absent,
        // so configuration simply stops at the step that failed.
        try {
            if (view instanceof CoordinatorLayout) {
                refreshKernel.getRefreshLayout().setEnableNestedScroll(false);
                attachOffsetListeners((ViewGroup) view, scrollListener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void attachOffsetListeners(ViewGroup parent, final CoordinatorScrollListener scrollListener) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            final View view = parent.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // With a scroll range of 200: offset 0 gives (true, false), fully
                        // expanded; offset -200 gives (false, true), fully collapsed; offset -100
                        // gives (false, false).
                        scrollListener.onCoordinatorUpdate(verticalOffset >= 0, (verticalOffset + appBarLayout.getTotalScrollRange()) <= 0);
                    }
                });
            }
        }
    }
}
