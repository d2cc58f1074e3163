/*
 * Reads through a CharSequenceReader over a StringBuilder. It checks single and bulk reads, mark
 * and reset, skipping past the end, and that any read after close throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;

/** The char-sequence reader reads its text in order, returns to a mark, skips, ends with -1 and fails once closed. */
public class CharSequenceReaderTest {

    @Test
    public void readsMarksSkipsAndEnds() throws IOException {
        CharSequenceReader reader = new CharSequenceReader(new StringBuilder("hello"));
        assertEquals('h', reader.read());
        reader.mark(0);
        char[] buf = new char[10];
        // Asked for 10 characters, the bulk read returns the 4 left after 'h'. The next call finds
        // nothing left and gives -1.
        assertEquals(4, reader.read(buf, 0, 10));
        assertEquals("ello", new String(buf, 0, 4));
        assertEquals(-1, reader.read(buf, 0, 10));

        reader.reset();
        // Reset returns to just after 'h', so skipping 2 passes 'e' and 'l' and the next read
        // gives the second 'l'.
        assertEquals(2, reader.skip(2));
        assertEquals('l', reader.read());
        // Only 'o' remains, so a skip of 100 reports 1.
        assertEquals(1, reader.skip(100));
        assertEquals(-1, reader.read());
    }

    @Test(expected = IOException.class)
    public void failsOnceClosed() throws IOException {
        CharSequenceReader reader = new CharSequenceReader("text");
        reader.close();
        reader.read();
    }
}
