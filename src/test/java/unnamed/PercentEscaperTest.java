/*
 * Covers PercentEscaper's two constructor arguments, the extra safe characters and whether a space
 * becomes "+". Escaping works on UTF-8 bytes, and a constructor given an invalid safe set throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The percent escaper keeps safe characters and writes every other one as the %XX bytes of its UTF-8 form. */
public class PercentEscaperTest {

    @Test
    public void escapesUnsafeCharactersAsUtf8Bytes() {
        PercentEscaper form = new PercentEscaper("-_.*", true);
        String safe = "Az09-_.*";
        // When nothing needs escaping, the same string object comes back.
        assertSame(safe, form.escape(safe));
        assertEquals("a+b%26c%3D%2F", form.escape("a b&c=/"));
        // é gives the two bytes C3 A9, € gives three (E2 82 AC), and the surrogate pair gives four
        // (F0 9F 98 80), so the pair is encoded as one code point.
        assertEquals("%C3%A9%E2%82%AC%F0%9F%98%80", form.escape("\u00e9\u20ac\uD83D\uDE00"));
        // With the flag false, a space is escaped as %20 instead of "+".
        assertEquals("a%20b", new PercentEscaper("", false).escape("a b"));
    }

    @Test
    public void refusesSafeCharactersThatCannotBeSafe() {
        // The first case lists a letter, which is safe anyway; the second makes a space safe while
        // also asking for "+" in its place.
        for (Object[] bad : new Object[][]{{"-a", false}, {" ", true}}) {
            try {
                new PercentEscaper((String) bad[0], (Boolean) bad[1]);
                fail("accepted " + bad[0]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
