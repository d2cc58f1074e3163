/*
 * Decodes a compact trie encoding of public suffixes into an immutable map from suffix to REGISTRY
 * or PRIVATE. parse walks the input and calls parseLabels once per top-level entry. parseLabels
 * reads one label, recurses for its children and keeps the current path in a shared list with the
 * newest label at its head.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

@GwtCompatible
public final class PublicSuffixParser {
    private static final Joiner joiner = Joiner.on("");

    /**
     * Returns the number of characters consumed from start. '!' or '?' stores the path as
     * REGISTRY, ':' or ',' as PRIVATE, and '&' stores nothing. '?' and ',' mean no children
     * follow; otherwise children are read until one is followed by '?' or ','.
     */
    private static int parseLabels(List<CharSequence> labels, CharSequence encoded, int start, ImmutableMap.Builder<String, PublicSuffixType> builder) {
        char c = Character.MIN_VALUE;
        int length = encoded.length();
        int i = start;
        for (; i < length; i++) {
            c = encoded.charAt(i);
            if (c == '&' || c == '?' || c == '!' || c == ':' || c == ',') {
                break;
            }
        }
        // Labels are reversed in the input; trace "dc!ba?," gives "cd" as REGISTRY, then child
        // "ab" with path [ab, cd] gives "abcd", and the trailing ',' closes the list after 7
        // characters.
        labels.add(0, reverse(encoded.subSequence(start, i)));
        if (c == '!' || c == '?' || c == ':' || c == ',') {
            String str = joiner.join(labels);
            // An empty path, such as a lone delimiter, is not stored.
            if (str.length() > 0)
                builder.put(str, (c == ':' || c == ',') ? PublicSuffixType.PRIVATE : PublicSuffixType.REGISTRY);
        }
        i++;
        if (c != '?' && c != ',') {
            while (i < length) {
                i += parseLabels(labels, encoded, i, builder);
                if (encoded.charAt(i) == '?' || encoded.charAt(i) == ',') {
                    i++;
                    break;
                }
            }
        }
        // Pops this label so that siblings see only the parent path.
        labels.remove(0);
        return i - start;
    }

    public static ImmutableMap<String, PublicSuffixType> parse(CharSequence encoded) {
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int length = encoded.length();
        int i;
        for (i = 0; i < length; )
            i += parseLabels(Lists.newLinkedList(), encoded, i, builder);
        return builder.build();
    }

    private static CharSequence reverse(CharSequence sequence) {
        return (new StringBuilder(sequence)).reverse();
    }
}
