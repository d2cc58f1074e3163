/*
 * Checks that ByteCountingInputStream's getBytesRead counts single reads, array reads and skips,
 * returns to the count saved at mark on reset, and adds nothing at end of stream. reset throws
 * IOException when no mark was set or when the wrapped stream cannot mark.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/** The counting stream counts the bytes read and skipped, and goes back to the mark's count on reset. */
public class ByteCountingInputStreamTest {

    @Test
    public void countsReadsSkipsAndResets() throws IOException {
        ByteCountingInputStream in = new ByteCountingInputStream(new ByteArrayInputStream(new byte[10]));
        in.read();
        in.mark(100);
        in.read(new byte[4], 0, 4);
        in.skip(2);
        // One byte before the mark, plus 4 read and 2 skipped after it, gives 7.
        assertEquals(7, in.getBytesRead());
        in.reset();
        // Reset rewinds to the mark taken after the first byte, so the count drops back to 1.
        assertEquals(1, in.getBytesRead());
        in.read(new byte[20], 0, 20);
        // Asking for 20 bytes when only 9 are left reads 9, bringing the total to exactly 10.
        assertEquals(10, in.getBytesRead());
        assertEquals(-1, in.read());
        // The -1 at end of stream is not counted.
        assertEquals(10, in.getBytesRead());
    }

    @Test
    public void resetFailsWithoutAMarkOrMarkSupport() throws IOException {
        try {
            new ByteCountingInputStream(new ByteArrayInputStream(new byte[2])).reset();
            fail("reset without mark");
        } catch (IOException expected) {
        }
        ByteCountingInputStream unmarkable = new ByteCountingInputStream(
                new FilterInputStream(new ByteArrayInputStream(new byte[2])) {
                    @Override public boolean markSupported() { return false; }
                });
        // mark is accepted without complaint, yet reset must still fail because the inner stream
        // reports no mark support.
        unmarkable.mark(1);
        try {
            unmarkable.reset();
            fail("reset without mark support");
        } catch (IOException expected) {
        }
    }
}
