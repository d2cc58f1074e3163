/*
 * Builds escapers that look at one char at a time. A char with an explicit replacement gets that
 * replacement, a char outside the safe range gets the unsafe replacement, and any other char is
 * kept. Builder collects these settings and build freezes them into an Escaper.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes {@link Escaper}s of single characters: see {@link #builder()}.
 */
public final class Escapers {

    private Escapers() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the replacements of characters, the range of characters that are safe as they are, and the
     * replacement of the other characters; {@link #build()} makes an escaper of what was set so far.
     */
    public static final class Builder {
        /**
         * Explicit replacements win over the safe range, even for chars inside it; adding the same
         * char again overwrites the earlier replacement.
         */
        private final Map<Character, String> replacementMap = new HashMap<>();
        /**
         * By default every char is in range, so only explicit replacements apply; if min is
         * greater than max, every char counts as outside.
         */
        private char safeMin = Character.MIN_VALUE;
        private char safeMax = Character.MAX_VALUE;
        /**
         * While this is null, chars outside the range are kept as they are.
         */
        private String unsafeReplacement = null;

        private Builder() {
        }

        public Builder setSafeRange(char safeMin, char safeMax) {
            this.safeMin = safeMin;
            this.safeMax = safeMax;
            return this;
        }

        public Builder setUnsafeReplacement(String unsafeReplacement) {
            this.unsafeReplacement = unsafeReplacement;
            return this;
        }

        public Builder addReplacement(char c, String replacement) {
            if (replacement == null) {
                throw new NullPointerException();
            }
            replacementMap.put(c, replacement);
            return this;
        }

        public Escaper build() {
            // The map and the settings are copied, so later builder calls do not change an escaper
            // that was already built.
            final Map<Character, String> replacements = new HashMap<>(replacementMap);
            final char min = safeMin;
            final char max = safeMax;
            final String unsafe = unsafeReplacement;
            return new Escaper() {
                @Override
                public String escape(String string) {
                    // Allocated only at the first replaced char, so a string that needs no change
                    // is returned as the same instance, with no copy.
                    StringBuilder out = null;
                    for (int i = 0; i < string.length(); i++) {
                        // Works on single chars, so the two halves of a surrogate pair are looked
                        // up separately.
                        char c = string.charAt(i);
                        String replacement = replacements.get(c);
                        if (replacement == null && (c < min || c > max)) {
                            replacement = unsafe;
                        }
                        if (replacement != null) {
                            if (out == null) {
                                // Copies the untouched prefix once, with 16 chars of headroom.
                                // Example: range 'a'..'z', '&' mapped to "&amp;", unsafe "?": for
                                // "ab&C" the prefix "ab" is copied, "&amp;" is added, and 'C' is
                                // below 'a' so it becomes "?", giving "ab&amp;?".
                                out = new StringBuilder(string.length() + 16).append(string, 0, i);
                            }
                            out.append(replacement);
                        } else if (out != null) {
                            out.append(c);
                        }
                    }
                    return out == null ? string : out.toString();
                }
            };
        }
    }
}
