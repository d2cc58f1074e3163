/*
 * Checks StreamSource's read and copyTo using a source whose openStream returns an in-memory
 * stream that sets the shared closed flag when it is closed. The data is 20,000 seeded random
 * bytes, longer than a single copy buffer, so a copy that stopped after one buffer would fail the
 * comparison. The failure case writes to a stream that always throws, and still expects the input
 * stream to be closed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** The stream source reads or copies its whole stream (past one buffer) and closes the stream also when the copy fails. */
public class StreamSourceTest {

    /**
     * Set by every stream this test opens; the first test clears it between its two checks.
     */
    private final AtomicBoolean closed = new AtomicBoolean();

    private StreamSource source(byte[] data) {
        return new StreamSource() {
            @Override
            public InputStream openStream() {
                // ByteArrayInputStream's own close does nothing, so this override is the only
                // record that the source closed its stream.
                return new ByteArrayInputStream(data) {
                    @Override
                    public void close() {
                        closed.set(true);
                    }
                };
            }
        };
    }

    @Test
    public void readsAndCopiesEveryByteAndCloses() throws IOException {
        byte[] data = new byte[20_000];
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(data);
        assertArrayEquals(data, source(data).read());
        // getAndSet(false) both checks that read closed its stream and clears the flag, so the
        // copy check below must prove its own close.
        assertTrue(closed.getAndSet(false));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copyTo returns the number of bytes it copied, which must be the full 20,000.
        assertEquals(data.length, source(data).copyTo(out));
        assertArrayEquals(data, out.toByteArray());
        assertTrue(closed.get());
    }

    @Test
    public void closesTheStreamWhenTheCopyFails() {
        // Both write methods throw, so the copy fails whichever of them it uses.
        OutputStream broken = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                throw new IOException("disk full");
            }
        };
        try {
            source(new byte[]{1, 2, 3}).copyTo(broken);
            fail("the failure was swallowed");
        } catch (IOException expected) {
            // The original exception must reach the caller, neither swallowed nor replaced.
            assertEquals("disk full", expected.getMessage());
        }
        assertTrue(closed.get());
    }
}
