/*
 * Before each test, the SDK is attached with null params and the manager singleton is reset by
 * reflection. Each callback is logged as its name and result code. After each test the params in
 * place before are restored. The cases are no active network, a startup rejected through
 * onStartupResult(false), and a fresh SceneAdParams under which the check stays silent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The attribution manager answers who asks for the activation or the natural-user check: at once with -1 without a
 * network, after a rejected SDK start with -2 to all who wait and to all who ask later, and nothing at all while the
 * app turned its inner attribution off.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SceneAdParams paramsBefore = SceneAdSdk.getParams();
    private final List<String> answers = new ArrayList<>();
    private AttributionManager manager;

    @Before
    public void freshManager() throws Exception {
        // With null params both requests are answered; the last test's fresh SceneAdParams is what
        // silences the check.
        SceneAdSdk.applicationAttach(app, null);
        Field instance = AttributionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = AttributionManager.getInstance();
    }

    @After
    public void restoreParams() {
        SceneAdSdk.applicationAttach(app, paramsBefore);
    }

    private ActivateCallback activation(String name) {
        return result -> answers.add(name + " " + result.code);
    }

    private ResultCallback<com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean> prejudge(String name) {
        return result -> answers.add(name + " " + result.code);
    }

    @Test
    public void withoutNetworkEveryAskerHearsMinusOne() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both calls are answered at once with -1, in the order they were
        // made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.requestActivateResult(1, activation("activate"));
        manager.queryPrejudgeResult(prejudge("prejudge"), false);
        assertEquals(Arrays.asList("activate -1", "prejudge -1"), answers);
    }

    @Test
    public void aRejectedStartAnswersTheWaitingAndLaterAskersWithMinusTwo() {
        manager.requestActivateResult(1, activation("waiting activate"));
        manager.queryPrejudgeResult(prejudge("waiting prejudge"), false);
        // With a network but no startup result yet, both callers are held unanswered.
        assertTrue(answers.isEmpty());

        // The rejection releases the held callers with -2; the prejudge waiter is answered before
        // the activate waiter, the reverse of the order they asked in.
        manager.onStartupResult(false);
        // After the rejection, new callers are answered with -2 immediately, in the order they
        // ask.
        manager.requestActivateResult(3, activation("later activate"));
        manager.queryPrejudgeResult(prejudge("later prejudge"), true);
        assertEquals(Arrays.asList("waiting prejudge -2", "waiting activate -2", "later activate -2",
                "later prejudge -2"), answers);
    }

    @Test
    public void theCheckIsNotAnsweredWhileInnerAttributionIsOff() {
        SceneAdSdk.applicationAttach(app, new SceneAdParams());
        manager.queryPrejudgeResult(prejudge("prejudge"), true);
        manager.onStartupResult(false);
        // Not even the rejected start leads to the prejudge callback being called.
        assertTrue(answers.isEmpty());
    }
}
