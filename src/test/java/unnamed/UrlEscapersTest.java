/*
 * Feeds sample strings to each escaper and compares the exact encoded output, including multi-byte
 * characters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The URL escapers percent-encode text for a query value and for a path segment. */
public class UrlEscapersTest {

    @Test
    public void unreservedEscaperEncodesAllButUnreservedCharacters() {
        Escaper escaper = UrlEscapers.getUnreservedEscaper();
        // Here a space becomes +, and -, _, . and * pass through, while ~ is encoded.
        assertEquals("a+b%3Dc%26d%2Fe-_.*%7E", escaper.escape("a b=c&d/e-_.*~"));
        // Non-ASCII text is encoded as its UTF-8 bytes: é takes two bytes, 中 three, and the
        // surrogate pair one four-byte character.
        assertEquals("%C3%A9%E4%B8%AD%F0%9F%98%80", escaper.escape("\u00e9\u4e2d\uD83D\uDE00"));
        assertEquals("Abc123", escaper.escape("Abc123"));
    }

    @Test
    public void pathEscaperKeepsPathDelimitersAndEncodesSpaceAsPercent() {
        // /, ?, = and & stay literal and + is kept, while % itself becomes %25.
        assertEquals("a/b?c=d&e%20f+g%25", UrlEscapers.getPathEscaper().escape("a/b?c=d&e f+g%"));
        // The sub-delimiter escaper encodes / but keeps +, and a space becomes %20.
        assertEquals("a%2Fb+c%20d", UrlEscapers.getSubDelimEscaper().escape("a/b+c d"));
    }
}
