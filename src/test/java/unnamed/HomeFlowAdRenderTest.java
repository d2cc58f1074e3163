/*
 * Builds a HomeFlowAdRender inside a fresh container and checks the page-view label, the banner
 * container's layout and the close button's callback. The label's text must start with a number
 * from four million up to but not including six million. Clicking the close button must call the
 * registered callback exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home feed-ad render shows a page-view count of four to six million, fills its container's height, and reports its close button. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowAdRenderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsARandomPageViewCountAndReportsTheClose() {
        HomeFlowAdRender render = new HomeFlowAdRender(activity, new FrameLayout(activity));
        TextView views = render.getAdContainer().findViewById(R.id.tv_pageviews);
        // Only the leading run of digits is read, so any text after the number is allowed.
        Matcher count = Pattern.compile("^(\\d+)").matcher(views.getText());
        assertTrue(count.find());
        long shown = Long.parseLong(count.group(1));
        assertTrue(shown >= 4000000 && shown < 6000000);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, render.getBannerContainer().getLayoutParams().height);

        List<String> closed = new ArrayList<>();
        // The callback is set before the click, so the click must reach it.
        render.setClickCallback(() -> closed.add("closed"));
        render.getCloseBtn().performClick();
        assertEquals(1, closed.size());
    }
}
