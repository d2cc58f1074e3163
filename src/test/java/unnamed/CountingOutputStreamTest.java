/*
 * Checks that CountingOutputStream forwards single bytes, array slices and whole arrays to its
 * target, counts every byte it forwards, and passes close on.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A counting stream passes every byte on and counts them, single bytes and array slices alike. */
public class CountingOutputStreamTest {

    @Test
    public void countsWhatItPassesOn() throws IOException {
        // A one-element array lets the anonymous stream record that close reached it.
        boolean[] closed = {false};
        ByteArrayOutputStream target = new ByteArrayOutputStream() {
            @Override public void close() { closed[0] = true; }
        };
        CountingOutputStream out = new CountingOutputStream(target);
        out.write('a');
        // Offset 1 and length 3 pick "bcd", so the count is 1 + 3 + 2 = 6 and the outer 'x' and
        // 'y' must not appear.
        out.write(new byte[]{'x', 'b', 'c', 'd', 'y'}, 1, 3);
        out.write(new byte[]{'e', 'f'});
        assertEquals(6, out.getCount());
        assertArrayEquals("abcdef".getBytes(), target.toByteArray());
        out.close();
        assertTrue(closed[0]);
    }
}
