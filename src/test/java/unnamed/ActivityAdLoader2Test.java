/*
 * Builds ActivityAdLoader2 subclasses over a stub AdSource and a listener that records failures,
 * once on a Robolectric activity and once on the application. With an activity as context, the
 * loader holds it, supports caching, passes its activity check and passes a show failure to
 * onAdShowFailed. With the application, after the SDK params are replaced with empty ones, the
 * loader refuses caching and fails the check. One onAdFailed is then heard and the load is marked
 * done but not successful. The SDK params read at construction are put back after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A loader that needs an activity takes it from its context; without one it can't be cached and, when checked, hands
 * the load on as failed; a failed show is told to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdLoader2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, so restoreParams reattaches the params that were in
     * place before this test.
     */
    private final SceneAdParams paramsBefore = SceneAdSdk.getParams();
    private final List<String> heard = new ArrayList<>();
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override public void onAdFailed(String msg) { heard.add("failed"); }
        @Override public void onAdShowFailed() { heard.add("show failed"); }
    };

    /**
     * Both tests use the same loader and differ only in context, which decides whether an activity
     * is found.
     */
    private ActivityAdLoader2 loader(Context context) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("871");
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "test"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        return new ActivityAdLoader2(context, source, item, listener, null, "30012") {
            // The empty overrides keep the loader from loading or showing anything.
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
    }

    @After
    public void restoreParams() {
        // applicationAttach replaces the SDK's params; reattaching the saved ones keeps this
        // test's params from reaching later tests.
        SceneAdSdk.applicationAttach(app, paramsBefore);
    }

    @Test
    public void aLoaderOnAnActivityCanBeCachedAndReportsAFailedShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdLoader2 loader = loader(activity);
        assertSame(activity, loader.activity);
        assertTrue(loader.isSupportCache());
        assertTrue(loader.checkActivityAvailable());

        loader.notifyShowFailed(-3, "no view");
        assertEquals(Arrays.asList("show failed"), heard);
    }

    @Test
    public void withoutAnActivityTheLoadIsHandedOnAsFailed() {
        SceneAdSdk.applicationAttach(app, new SceneAdParams());
        ActivityAdLoader2 loader = loader(app);
        assertFalse(loader.isSupportCache());
        assertFalse(loader.checkActivityAvailable());
        assertEquals(Arrays.asList("failed"), heard);
        // mHasLoadResult true with loadSucceed false means the load ended as failed rather than
        // staying pending.
        assertTrue(loader.mHasLoadResult);
        assertFalse(loader.loadSucceed);
    }
}
