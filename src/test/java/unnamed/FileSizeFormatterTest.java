/*
 * Checks FileSizeFormatter's choice of unit and its rounding through format, through formatParts
 * with a chosen number of decimals, and through formatSize, whose second value is the unit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** FileSizeFormatter writes a size in the largest unit under 1024 of it, bytes whole, others rounded half up. */
public class FileSizeFormatterTest {

    @Test
    public void picksTheUnitAndRounds() {
        assertEquals("1023B", FileSizeFormatter.format(1023));
        assertEquals("1.0KB", FileSizeFormatter.format(1024));
        assertArrayEquals(new String[]{"1.5", "MB"}, FileSizeFormatter.formatParts(1536L * 1024, 1));
        // 1207959552 bytes is exactly 1.125 GB, so two decimals rounded half up give 1.13.
        assertArrayEquals(new String[]{"1.13", "GB"}, FileSizeFormatter.formatParts(1207959552L, 2));
        // TB is the largest unit, so 2048 TB stays in TB instead of moving up.
        assertEquals("2048.0TB", FileSizeFormatter.format(2048L << 40));
        assertEquals("KB", FileSizeFormatter.formatSize(2047).getSecond());
    }
}
