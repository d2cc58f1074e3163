/*
 * escape(String) scans with nextEscapeIndex and returns the input itself when nothing needs
 * escaping; otherwise escapeSlow copies runs of unchanged text and appends each escape.
 * codePointAt joins surrogate pairs and reports a trailing lone high surrogate as a negative
 * value. nextEscapeIndex stops on that value and escapeSlow rejects it.
 */
package unnamed;

/**
 * An {@link Escaper} that works on Unicode code points: the subclass gives the escape of one code point (null when it
 * is safe), and the string is copied with each unsafe code point replaced by its escape.
 */
public abstract class UnicodeEscaper extends Escaper {

    protected UnicodeEscaper() {
    }

    /** The escape of the code point, or null when it needs none. */
    protected abstract char[] escape(int cp);

    @Override
    public String escape(String string) {
        int end = string.length();
        int index = nextEscapeIndex(string, 0, end);
        // Returning the same string avoids a copy in the common case where nothing needs escaping.
        return index == end ? string : escapeSlow(string, index);
    }

    /** The index of the first code point in [start, end) that needs escaping, or end. */
    protected int nextEscapeIndex(CharSequence csq, int start, int end) {
        int index = start;
        while (index < end) {
            int cp = codePointAt(csq, index, end);
            if (cp < 0 || escape(cp) != null) {
                break;
            }
            // A supplementary code point spans two chars, so the index skips both.
            index += Character.isSupplementaryCodePoint(cp) ? 2 : 1;
        }
        return index;
    }

    /** Escapes the string from {@code index}, the first index that needs escaping. */
    protected final String escapeSlow(String s, int index) {
        int end = s.length();
        // The 16 extra chars of capacity leave room for a few escapes before the builder has to
        // grow.
        StringBuilder out = new StringBuilder(end + 16);
        int unescapedStart = 0;
        while (index < end) {
            int cp = codePointAt(s, index, end);
            if (cp < 0) {
                throw new IllegalArgumentException("Trailing high surrogate at end of input");
            }
            char[] escaped = escape(cp);
            int nextIndex = index + (Character.isSupplementaryCodePoint(cp) ? 2 : 1);
            if (escaped != null) {
                // Appends the untouched run since the last escape, then the escape itself. For
                // "a<b" with '<' escaped, "a" is appended, then the escape, and unescapedStart
                // moves past '<'.
                out.append(s, unescapedStart, index).append(escaped);
                unescapedStart = nextIndex;
            }
            index = nextEscapeIndex(s, nextIndex, end);
        }
        out.append(s, unescapedStart, end);
        return out.toString();
    }

    /** The code point at {@code index}; the negated char when a high surrogate ends the input. */
    protected static int codePointAt(CharSequence seq, int index, int end) {
        char c1 = seq.charAt(index++);
        if (!Character.isSurrogate(c1)) {
            return c1;
        }
        if (Character.isHighSurrogate(c1)) {
            if (index == end) {
                // Negative so that callers can tell it from a real code point; a lone high
                // surrogate as the last char gives -c1.
                return -c1;
            }
            char c2 = seq.charAt(index);
            if (Character.isLowSurrogate(c2)) {
                return Character.toCodePoint(c1, c2);
            }
        }
        throw new IllegalArgumentException("Unpaired surrogate at index " + (index - 1));
    }
}
