/*
 * A stateless singleton that formats a byte count through SizeFormatter2 and returns the number
 * text as the first value and the unit text as the second value of a Kotlin Pair.
 */
package unnamed;

import kotlin.Pair;

/**
 * Splits a byte count into its shown number and unit (e.g. "1.2" and "GB"), through {@link SizeFormatter2}.
 */
public final class PairConverter {
    public static final PairConverter INSTANCE = new PairConverter();

    private PairConverter() {
    }

    public Pair<String, String> toPair(long size) {
        SizeFormatter2.FormattedSize formatted = SizeFormatter2.formatSize(size);
        return new Pair<>(formatted.getValue(), formatted.getUnit());
    }
}
