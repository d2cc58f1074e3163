/*
 * Feeds SizeFormatter2.formatSize byte counts at the edges of each unit and checks only the number
 * string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A size is written in bytes below a kilobyte, whole kilobytes below a megabyte and whole megabytes from 100 MB up. */
public class SizeFormatter2Test {

    @Test
    public void sizeTakesTheNumberOfItsRange() {
        assertEquals("1023", SizeFormatter2.formatSize(1023).getValue());
        // 1024 bytes is exactly 1 KB.
        assertEquals("1", SizeFormatter2.formatSize(1024).getValue());
        // 1048575 bytes is one short of a megabyte and floors to 1023 KB.
        assertEquals("1023", SizeFormatter2.formatSize(1024 * 1024 - 1).getValue());
        // 150 MB plus 5 bytes gives 150: the extra bytes are dropped.
        assertEquals("150", SizeFormatter2.formatSize(150L * 1024 * 1024 + 5).getValue());
    }
}
