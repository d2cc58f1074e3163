/*
 * Checks the round trip between bytes and hex text in HexUtil, in lower and upper case. Every byte
 * takes exactly two digits with its leading zero kept: 0x00 gives "00" and 0x0f gives "0f", and
 * the negative byte 0xa5 gives "a5".
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Bytes (such as a cipher's output) are written as two hex digits each, in either case, and read back. */
public class HexUtilTest {

    @Test
    public void encodesAndDecodesBytes() {
        byte[] bytes = {0x00, 0x0f, (byte) 0xa5, (byte) 0xff, 0x10};
        assertEquals("000fa5ff10", HexUtil.encodeHexStringLower(bytes));
        // Passing false selects upper-case digits.
        assertEquals("000FA5FF10", HexUtil.encodeHexString(bytes, false));
        assertArrayEquals(bytes, HexUtil.decodeHex("000FA5FF10".toCharArray()));
    }
}
