/*
 * Checks that HexUtils.hexToString reads each pair of digits as one byte of text: 0x48 is H, so
 * "48656C6C6F" reads as Hello.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A hex string, in either case, is read back as the text of its bytes; an empty one gives empty text. */
public class HexUtilsTest {

    @Test
    public void readsHexDigitsInPairs() {
        assertEquals("Hello", HexUtils.hexToString("48656C6C6F"));
        assertEquals("hi\n", HexUtils.hexToString("68690a"));
        assertEquals("", HexUtils.hexToString(""));
    }
}
