/*
 * Loads a Kuaishou feed ad into a FeedAdSource and idles the main looper for the loaded callback.
 * It then sets the eCPM, shows the ad twice into the banner container and clicks the view. Last,
 * it reads the private feedAd field and that ad's bid by reflection to check that the eCPM was
 * converted to cents.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsFeedAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The Kuaishou feed ad source loads a feed ad and shows its view once in the banner container, bidding its eCPM in cents. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdSourceTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void loadsAndShowsTheFeedAdOnceWithItsBid() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "KuaiShou"; }
            @Override public void init(Context context, SceneAdParams p) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("948");
        FeedAdSource feed = new FeedAdSource(activity, source, item, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        }, params, "30006");

        feed.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);

        // The price is set between load and show, and the bid checked below reflects it.
        feed.curADSourceEcpmPrice = 12.5;
        feed.show(activity, 1);
        // The second show adds no second view.
        feed.show(activity, 1);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked"), events);

        Field ad = FeedAdSource.class.getDeclaredField("feedAd");
        ad.setAccessible(true);
        Field bid = KsFeedAd.class.getDeclaredField("bidEcpm");
        bid.setAccessible(true);
        // 12.5 × 100 = 1250, boxed as an Integer for the comparison, so bidEcpm must hold an int
        // value.
        assertEquals(1250, bid.get(ad.get(feed)));
    }
}
