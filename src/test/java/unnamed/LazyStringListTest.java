/*
 * Tests LazyStringList, which stores each element as a String or a ByteString and converts it when
 * read. get decodes bytes as UTF-8; a valid decode replaces the stored ByteString with the String,
 * while bytes that are not valid UTF-8 read as U+FFFD and stay stored as bytes. getByteString
 * converts the other way, and asUnmodifiableList exposes the stored objects so the tests can check
 * which form is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

/** The lazy string list holds strings and UTF-8 byte strings, converting on access and keeping safe conversions. */
public class LazyStringListTest {

    /**
     * Bytes that are not valid UTF-8, so reading them gives the replacement character.
     */
    private static final byte[] BROKEN = {(byte) 0xC3};

    @Test
    public void byteStringsAreReadAsTextAndValidOnesAreKeptAsText() {
        LazyStringList list = new LazyStringList();
        list.add("plain");
        list.addByteString(ByteString.copyFromUtf8("caf\u00e9"));
        list.addByteString(ByteString.copyFrom(BROKEN));

        assertEquals(Arrays.asList("plain", "caf\u00e9", "\uFFFD"), list);
        assertEquals("caf\u00e9", list.asUnmodifiableList().get(1));
        assertTrue(list.asUnmodifiableList().get(2) instanceof ByteString);
        assertEquals(ByteString.copyFromUtf8("plain"), list.getByteString(0));
        // Calling getByteString also replaces the stored string with its bytes.
        assertTrue(list.asUnmodifiableList().get(0) instanceof ByteString);
        assertEquals("plain", list.remove(0));
        assertEquals(2, list.size());
    }

    @Test
    public void copyingAnotherListTakesItsElementsWithoutDecodingThem() {
        LazyStringList source = new LazyStringList();
        ByteString bytes = ByteString.copyFromUtf8("x");
        source.addByteString(bytes);
        LazyStringList copy = new LazyStringList(source);
        // The copy holds the very same ByteString instance, not a decoded string.
        assertSame(bytes, copy.asUnmodifiableList().get(0));
        assertEquals("x", copy.set(0, "y"));
        // set returns the decoded old value, and only the copy changes.
        assertEquals("x", source.get(0));
    }

    @Test
    public void theUnmodifiableViewReadsThroughButRefusesChanges() {
        LazyStringList list = new LazyStringList();
        ByteStringList view = list.getUnmodifiableView();
        list.add("a");
        // The view reads the live list, so it sees an element added after the view was made.
        assertEquals("a", view.get(0));
        try {
            view.addByteString(ByteString.copyFromUtf8("b"));
            fail("the view took an element");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
