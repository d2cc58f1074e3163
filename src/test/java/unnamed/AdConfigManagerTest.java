/*
 * Points AdConfigManager at an in-process server that fails every request, loads one position's
 * config and waits on a latch for the callback. The singleton is cleared before each test so that
 * a fresh manager is built against this server, and the old one is put back afterwards. With a
 * stored config the callback gets that config, each ad source filled from the position; without
 * one it gets the failure's error code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * When the config server cannot be asked, a position's ad config is the stored one, its ad sources filled with the
 * position's id, show limit and type; without a stored one the server's error code reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    /**
     * Unique per run, so the config cache holds nothing for this position unless the test saves
     * it.
     */
    private final String positionId = "pos-" + System.nanoTime();
    /**
     * Holds either the config or the error status the callback received; copy-on-write in case the
     * callback arrives off the test thread.
     */
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    private final CountDownLatch answered = new CountDownLatch(1);
    private final ConfigCallback callback = new ConfigCallback() {
        @Override
        public void onConfigLoaded(PositionConfigBean config) {
            heard.add(config);
            answered.countDown();
        }

        @Override
        public void onLoadFailed(int errorStatus, String errorMsg) {
            heard.add(errorStatus);
            answered.countDown();
        }
    };
    private Object previousManager;

    @Before
    public void newManager() throws Exception {
        // The private static instance is read by reflection so that it can be restored after the
        // test.
        previousManager = InProcessAdServer.field(AdConfigManager.class, "instance").get(null);
        InProcessAdServer.field(AdConfigManager.class, "instance").set(null, null);
    }

    @After
    public void restoreManager() throws Exception {
        InProcessAdServer.field(AdConfigManager.class, "instance").set(null, previousManager);
    }

    private void loadWhenTheServerFails(com.android.volley.VolleyError failure) throws Exception {
        try (InProcessAdServer server = new InProcessAdServer(failure)) {
            // getInstance builds a new manager because the field was nulled; the latch is released
            // by whichever callback method answers.
            AdConfigManager.getInstance(RuntimeEnvironment.getApplication()).loadPositionConfig("prod-1", positionId, callback);
            assertTrue(answered.await(5, TimeUnit.SECONDS));
            // Exactly one request has reached the server by the time the answer arrives.
            assertEquals(1, server.requests.size());
        }
    }

    @Test
    public void theStoredConfigIsUsedWhenTheServerFails() throws Exception {
        PositionConfigBean stored = new PositionConfigBean();
        stored.setStgId("stg-7");
        stored.setShowLimit(3);
        stored.setAdPositionType(2);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945");
        stored.setAdConfig(new ArrayList<>(List.of(item)));
        // Saved under the test's own position id so that the manager's fallback lookup finds it.
        AdConfigCache.savePositionConfig(positionId, stored);

        loadWhenTheServerFails(new ServerError());

        PositionConfigBean config = (PositionConfigBean) heard.get(0);
        assertEquals("stg-7", config.getStgId());
        PositionConfigBean.PositionConfigItem source = config.getAdConfig().get(0);
        // The show-count key joins the position id and the ad id with an underscore, so "pos-123"
        // and "945" give "pos-123_945".
        assertEquals(positionId + "_945", source.getRecordShowCountKey());
        // The position's show limit of 3 becomes the source's maximum show count, and the position
        // type 2 is copied onto the source.
        assertEquals(3, source.getMaxShowCount());
        assertEquals(2, source.getAdPositionType());
    }

    @Test
    public void withoutAStoredConfigTheServersErrorCodeIsPassedOn() throws Exception {
        StarbabaServerError failure = new StarbabaServerError();
        // The code set on this error is what the callback must report as its errorStatus.
        failure.setErrorCode(40021);
        loadWhenTheServerFails(failure);
        // Only the status is heard; no config is passed alongside it.
        assertEquals(List.of(40021), heard);
    }
}
