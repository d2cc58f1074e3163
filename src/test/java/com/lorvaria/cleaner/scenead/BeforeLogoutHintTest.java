/*
 * Runs BeforeLogoutHint once and checks that its one visible effect is a single INFO entry under
 * the tag Cleaner.
 */
package com.lorvaria.cleaner.scenead;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Before a logout the SDK runs the hint, which only writes its (hidden) line to the app's log. */
@RunWith(RobolectricTestRunner.class)
public class BeforeLogoutHintTest {

    @Test
    public void logsOneLine() {
        // Clears anything logged before this run, so the count covers this call alone.
        ShadowLog.clear();
        new BeforeLogoutHint().run();
        assertEquals(1, ShadowLog.getLogsForTag("Cleaner").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("Cleaner").get(0).type);
    }
}
