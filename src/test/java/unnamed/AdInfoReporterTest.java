/*
 * Sends one bid request through AdInfoReporter to an in-process server that fails with a
 * VolleyError, and waits for the callback. It then parses the sent body as UTF-8 JSON and checks
 * where each input landed. The OAID set on the SDK is cleared after the test so it does not leak
 * into other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The server-bidding request carries the app id, the ad position and the buyer id with the app's package and the
 * device's OAID; a failure reaches the caller with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInfoReporterTest {

    @After
    public void forgetTheOaid() {
        // The OAID is static SDK state, so it is reset after each test.
        SceneAdSdk.oaid(null);
    }

    @Test
    public void buildsTheBidRequest() throws Exception {
        SceneAdSdk.oaid("oaid-5");
        List<String> failures = new CopyOnWriteArrayList<>();
        CountDownLatch answered = new CountDownLatch(1);
        JSONObject body;
        // The server records each request and fails it with this error, whose message the callback
        // must pass on.
        try (InProcessAdServer server = new InProcessAdServer(new VolleyError("no route"))) {
            AdInfoReporter.getInstance().reportDeviceInfo("app-1", "pos-2", "buyer-3", new ResultCallback7<AdResponse>() {
                @Override
                public void onSuccess(AdResponse result) {
                    answered.countDown();
                }

                @Override
                public void onFail(String message) {
                    failures.add(message);
                    answered.countDown();
                }
            });
            // Waits up to 5 s, since the callback may come on another thread.
            assertTrue(answered.await(5, TimeUnit.SECONDS));
            // The body is read inside the try, while the server and its recorded requests are
            // still open.
            body = new JSONObject(new String(server.requests.get(0).getBody(), StandardCharsets.UTF_8));
        }
        assertEquals(List.of("no route"), failures);
        // Each input has its own place in the body: the position in adSlots[0].slotId, the app id
        // and package in appInfo, the OAID in deviceInfo.deviceIds.oaid, and the buyer id in
        // extraInfo.extraKey.
        assertEquals("pos-2", body.getJSONArray("adSlots").getJSONObject(0).getString("slotId"));
        assertEquals("app-1", body.getJSONObject("appInfo").getString("appId"));
        assertEquals(SceneAdSdk.getApplication().getPackageName(), body.getJSONObject("appInfo").getString("packageName"));
        assertEquals("oaid-5", body.getJSONObject("deviceInfo").getJSONObject("deviceIds").getString("oaid"));
        assertEquals("buyer-3", body.getJSONObject("extraInfo").getString("extraKey"));
    }
}
