/*
 * Records times for keys on a fresh TimestampRecorder and reads them back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The recorder keeps the time each key was last recorded, 0 for a key never recorded or null. */
public class TimestampRecorderTest {

    @Test
    public void keepsTheLastTimeOfEachKey() throws Exception {
        TimestampRecorder recorder = new TimestampRecorder();
        assertEquals(0, recorder.getLastTime("splash"));
        long before = System.currentTimeMillis();
        recorder.recordTime("splash");
        long first = recorder.getLastTime("splash");
        // The stored time falls between the clock readings taken just before and just after
        // recordTime.
        assertTrue(first >= before && first <= System.currentTimeMillis());

        // Sleeping a few millis makes the second recorded time strictly later than the first.
        Thread.sleep(5);
        recorder.recordTime("splash");
        assertTrue(recorder.getLastTime("splash") > first);
        recorder.recordTime(null);
        // Recording null stores nothing that can be read back; a null lookup and an unrecorded key
        // both give 0.
        assertEquals(0, recorder.getLastTime(null));
        assertEquals(0, recorder.getLastTime("home"));
    }
}
