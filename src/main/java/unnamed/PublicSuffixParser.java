package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

@GwtCompatible
public final class PublicSuffixParser {
    private static final h40 joiner = h40.OooOOOo("");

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
        labels.add(0, reverse(encoded.subSequence(start, i)));
        if (c == '!' || c == '?' || c == ':' || c == ',') {
            String str = joiner.OooOO0O(labels);
            if (str.length() > 0)
                builder.put(str, PublicSuffixType.fromCode(c));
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
        labels.remove(0);
        return i - start;
    }

    public static ImmutableMap<String, PublicSuffixType> parse(CharSequence encoded) {
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int length = encoded.length();
        int i;
        for (i = 0; i < length; )
            i += parseLabels(Lists.OooOoO0(), encoded, i, builder);
        return builder.build();
    }

    private static CharSequence reverse(CharSequence sequence) {
        return (new StringBuilder(sequence)).reverse();
    }
}
