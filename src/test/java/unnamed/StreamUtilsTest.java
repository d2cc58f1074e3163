/*
 * Checks StreamUtils.copy, which copies an input stream to an output stream in chunks of the given
 * size, passes the bytes copied so far and the total to a listener, and returns whether the copy
 * ran to the end.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Copying a stream moves all its bytes, and a listener's refusal cancels it only before three quarters are copied. */
public class StreamUtilsTest {

    private final byte[] data = new byte[100];

    @Test
    public void copyMovesAllBytesAndReportsProgress() throws Exception {
        // A nonzero final byte shows that the last, partial chunk is copied too.
        data[99] = 5;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] last = new int[2];
        assertTrue(StreamUtils.copy(new ByteArrayInputStream(data), out, (current, total) -> {
            last[0] = current;
            last[1] = total;
            return true;
        }, 30));
        assertArrayEquals(data, out.toByteArray());
        // With chunks of 30 the progress runs 30, 60, 90, 100, so the last call reports 100 of
        // 100.
        assertEquals(100, last[0]);
        assertEquals(100, last[1]);
    }

    @Test
    public void refusalCancelsOnlyBeforeThreeQuarters() throws Exception {
        ByteArrayOutputStream early = new ByteArrayOutputStream();
        // The listener refuses at 30, below three quarters of 100, so the copy stops after the
        // first chunk and returns false.
        assertFalse(StreamUtils.copy(new ByteArrayInputStream(data), early, (current, total) -> current < 30, 30));
        assertEquals(30, early.size());

        ByteArrayOutputStream late = new ByteArrayOutputStream();
        // The first refusal comes at 90, past the 75-byte mark, so it is ignored and all 100 bytes
        // are copied.
        assertTrue(StreamUtils.copy(new ByteArrayInputStream(data), late, (current, total) -> current < 90, 30));
        assertEquals(100, late.size());
    }
}
