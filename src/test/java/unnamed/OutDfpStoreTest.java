/*
 * Checks that OutDfpStore persists the Kwtk and OaiSn tokens, so that a second store on the same
 * context reads what the first wrote. It also checks what a fresh store returns before anything is
 * set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-fingerprint store keeps its two tokens in the preferences, where a new store finds them again. */
@RunWith(RobolectricTestRunner.class)
public class OutDfpStoreTest {

    @Test
    public void keepsTheTokensAcrossStores() {
        Context context = RuntimeEnvironment.getApplication();
        OutDfpStore store = new OutDfpStore(context);
        assertEquals("", store.getKwtk());
        assertEquals("", store.getOaiSn());
        // With nothing stored, both string tokens default to empty and getXytk defaults to true.
        assertTrue(store.getXytk());

        store.setKwtk("k1");
        store.setOaiSn("sn9");
        // A new instance proves the values come from storage, not from fields of the first store.
        OutDfpStore again = new OutDfpStore(context);
        assertEquals("k1", again.getKwtk());
        assertEquals("sn9", again.getOaiSn());
    }
}
