/*
 * Builds a real coordinator layout with an app bar under Robolectric, hooks a recording refresh
 * layout and scroll listener to it through CoordinatorAppBarHelper, then moves the bar by calling
 * its offset callback through reflection. Every call the helper makes lands in the shared heard
 * list. One list assertion therefore checks the nested-scroll switch and each refresh/load-more
 * decision, in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * In a coordinator layout the refresh layout gives up nested scrolling and follows the app bar instead: refresh only
 * while the bar is fully open, load more only once it is fully collapsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinatorAppBarHelperTest {

    /**
     * The activity is wrapped in a Material Components theme so the app bar can be created from
     * this context.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(
            Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final List<String> heard = new ArrayList<>();
    /**
     * Only setEnableNestedScroll is overridden, and it records the flag it was given.
     */
    private final RefreshLayout refreshLayout = new RefreshLayout() {
        @Override public RefreshLayout setEnableNestedScroll(boolean enabled) {
            heard.add("nested " + enabled);
            return this;
        }
    };
    /**
     * The kernel hands the helper the recording refresh layout.
     */
    private final RefreshKernel kernel = () -> refreshLayout;
    /**
     * Each decision is recorded as "refresh/loadMore".
     */
    private final CoordinatorScrollListener listener = (refresh, loadMore) -> heard.add(refresh + "/" + loadMore);

    @Test
    public void theAppBarsOffsetDecidesRefreshAndLoadMore() throws Exception {
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        // A 100 px child with the scroll flag gives the bar a scroll range of 100. Offsets
        // therefore run from 0, fully open, to -100, fully collapsed.
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(context), params);
        coordinator.addView(bar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        coordinator.addView(new FrameLayout(context));
        // The bar must be measured before it knows its scroll range.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(100, bar.getTotalScrollRange());

        CoordinatorAppBarHelper.configureCoordinator(coordinator, kernel, listener);
        // onOffsetChanged is not public, so it is reached by reflection to make the bar appear to
        // move.
        Method offsetChanged = AppBarLayout.class.getDeclaredMethod("onOffsetChanged", int.class);
        offsetChanged.setAccessible(true);
        for (int offset : new int[]{0, -50, -100}) offsetChanged.invoke(bar, offset);
        // The nested-scroll switch comes first, at configure time. Then offset 0 allows refresh
        // only, -50 allows neither, and -100, minus the full range, allows load more only.
        assertEquals(List.of("nested false", "true/false", "false/false", "false/true"), heard);
    }

    @Test
    public void outsideACoordinatorLayoutNothingChanges() {
        // A plain frame layout is not a coordinator, so the helper must touch neither the refresh
        // layout nor the listener.
        CoordinatorAppBarHelper.configureCoordinator(new FrameLayout(context), kernel, listener);
        assertEquals(List.of(), heard);
    }
}
