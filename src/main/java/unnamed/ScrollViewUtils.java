/*
 * One instanceof test over the common scrolling view types. AndroidX's ScrollingView and
 * NestedScrollingChild also cover views such as RecyclerView and NestedScrollView.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/**
 * Whether a view scrolls its own content (list, scroll view, web view, nested-scrolling child): the scroll checks stop
 * at such a view instead of looking into its children.
 */
public final class ScrollViewUtils {

    private ScrollViewUtils() {
    }

    public static boolean isBlocked(View view) {
        // A plain ViewGroup or leaf view gives false; a custom scrolling view is recognised only
        // if it extends or implements one of these types.
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild;
    }
}
