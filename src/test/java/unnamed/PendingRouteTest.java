/*
 * Checks that PendingRoute, reached through its shared instance, stores one route target and one
 * pair of a name and a bridge class. Each take call returns the stored value and clears it, so a
 * second take gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pending route keeps the route and the bridge set last, and hands each out once. */
@RunWith(RobolectricTestRunner.class)
public class PendingRouteTest {

    @Test
    public void handsOutWhatWasKeptOnce() {
        // Shared instance; taking each value once leaves both slots empty for later tests.
        PendingRoute pending = PendingRoute.getInstance();
        RouteTarget target = new RouteTarget();
        pending.setTarget(target);
        pending.setPair("sign", BaseJsBridge.class);

        assertSame(target, pending.takeTarget());
        assertNull(pending.takeTarget());
        // The pair is stored separately, so taking the target twice has not cleared it.
        Pair<String, Class<? extends BaseJsBridge>> pair = pending.takePair();
        assertEquals("sign", pair.first);
        assertEquals(BaseJsBridge.class, pair.second);
        assertNull(pending.takePair());
    }
}
