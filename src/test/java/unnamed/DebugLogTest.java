/*
 * Checks that DebugLog writes debug and error lines under the given tag only while it is enabled.
 * The enabled flag is global, so the value seen when the test instance was created is put back
 * after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The debug log writes its tagged debug and error lines only while it is switched on. */
@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    /**
     * Captured when the test instance is created, before the test changes the flag.
     */
    private final boolean enabledBefore = DebugLog.isEnabled();

    @After
    public void restore() {
        DebugLog.setEnabled(enabledBefore);
    }

    @Test
    public void writesTaggedLinesOnlyWhileOn() {
        // Clears log lines from earlier tests so only this test's lines are counted.
        ShadowLog.clear();
        DebugLog.setEnabled(false);
        DebugLog.debugWithTag("Cleaner", "off");
        DebugLog.errorWithTag("Cleaner", "off");

        DebugLog.setEnabled(true);
        DebugLog.debugWithTag("Cleaner", "scan started");
        DebugLog.errorWithTag("Cleaner", "scan failed");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cleaner");
        // The two calls made while off must not reach the log, which leaves only the two made
        // while on, in order.
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("scan started", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("scan failed", logs.get(1).msg);
    }
}
