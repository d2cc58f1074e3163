/*
 * Checks that BqGameAdLoader.openGameActivity starts nothing until GameSdk has been initialised,
 * and afterwards starts BqGameActivity carrying the SceneAdPath it was given. setUp forces
 * GameSdk's static initialized flag off and registers a dynamic proxy in InProcessAdServer's
 * service map under the IModuleSceneAdService name; the proxy answers false to boolean methods and
 * null to all others. tearDown restores both pieces of shared static state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.BqGameActivity;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/** Opening a game opens the game centre with the path it was reached from, once the game SDK is started. */
@RunWith(RobolectricTestRunner.class)
public class BqGameAdLoaderTest {

    private static final String SCENE_AD_SERVICE = IModuleSceneAdService.class.getCanonicalName();
    /**
     * The service registered before setUp replaced it, or null if there was none, kept so tearDown
     * can put it back.
     */
    private Object earlierService;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(GameSdk.class, "initialized", false);
        Object sceneAdService = Proxy.newProxyInstance(IModuleSceneAdService.class.getClassLoader(),
                new Class<?>[]{IModuleSceneAdService.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // Map.put returns the previous value, which is how the earlier service is captured.
        earlierService = InProcessAdServer.services().put(SCENE_AD_SERVICE, sceneAdService);
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(GameSdk.class, "initialized", false);
        // With no earlier service the key is removed, so the map returns to how it was before
        // setUp.
        if (earlierService == null) {
            InProcessAdServer.services().remove(SCENE_AD_SERVICE);
        } else {
            InProcessAdServer.services().put(SCENE_AD_SERVICE, earlierService);
        }
    }

    @Test
    public void opensTheGameCentreWithThePathOnceTheGameSdkIsStarted() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdPath path = new SceneAdPath("home_tab", "req-7");

        BqGameAdLoader.openGameActivity(app, "game-1", path);
        // Before GameSdk.init the call starts no activity, so getNextStartedActivity is null.
        assertNull(shadowOf(app).getNextStartedActivity());

        GameSdk.init(app, new GameSdkConfig(), new GameSdkDelegate(), false);
        BqGameAdLoader.openGameActivity(app, "game-1", path);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BqGameActivity.class.getName(), intent.getComponent().getClassName());
        // The path travels in the intent as a Serializable extra, so the test compares its fields
        // and not the instance.
        SceneAdPath sent = (SceneAdPath) intent.getSerializableExtra("");
        assertEquals("home_tab", sent.getAddFrom());
        assertEquals("req-7", sent.getRequestId());
        // Opening a game this way leaves the loader's current app id unset.
        assertNull(BqGameAdLoader.getCurrentAppId());
    }
}
