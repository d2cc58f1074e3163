/*
 * Sets the shared upload settings of the AdConfigManager3 singleton directly and checks
 * shouldShow. A listed position always passes. An unlisted one fails in all 50 tries at rate 0 and
 * passes in all 50 at rate 100. The settings are saved before each test and put back after, since
 * the instance is shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The ad config decides which positions' shows are uploaded (listed ones always, others by the upload rate) and keeps unmapped position ids. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManager3Test {

    private final AdConfigManager3 config = AdConfigManager3.getInstance();
    private List<String> allowed;
    private int rate;

    /**
     * The instance is process-wide, so its fields are remembered here and restored after each
     * test.
     */
    @Before
    public void keepSettings() {
        allowed = config.allowedPosIds;
        rate = config.showRate;
    }

    @After
    public void restoreSettings() {
        config.allowedPosIds = allowed;
        config.showRate = rate;
    }

    @Test
    public void uploadsListedPositionsAlwaysAndOthersByRate() {
        config.allowedPosIds = Collections.singletonList("30006");
        config.showRate = 0;
        assertTrue(config.shouldShow("30006"));
        // Fifty tries make a random draw that ever passed at rate 0 show up.
        for (int i = 0; i < 50; i++) assertFalse(config.shouldShow("30007"));

        // A null list must be accepted; at rate 100 every unlisted position passes.
        config.allowedPosIds = null;
        config.showRate = 100;
        for (int i = 0; i < 50; i++) assertTrue(config.shouldShow("30007"));
    }

    @Test
    public void positionsWithoutMappingKeepTheirId() {
        // An id with no mapping is reported absent and is returned unchanged by getPosId.
        assertFalse(config.containsPosId("ad-30006"));
        assertEquals("ad-30006", config.getPosId("ad-30006"));
    }
}
