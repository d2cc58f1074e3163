/*
 * Divides a byte count by 1024 until it drops below 1024 or reaches TB. It then rounds half up to
 * a fixed number of decimals and returns the number and unit, either separately or joined.
 */
package unnamed;

import kotlin.Pair;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes a size in bytes as a number and a unit (B, KB, MB, GB, TB).
 */
public final class FileSizeFormatter {

    public static final FileSizeFormatter INSTANCE = new FileSizeFormatter();

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    public static String format(long size) {
        String[] parts = formatParts(size, 1);
        return parts[0] + parts[1];
    }

    /**
     * The size as {number, unit}, the number with the given count of decimals (none for bytes).
     */
    public static String[] formatParts(long size, int decimals) {
        double value = size;
        int unit = 0;
        // Sizes beyond the TB range stay in TB, so the number can grow past 1024 there.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes are always shown whole. For example, 1536 becomes 1.5 with unit KB, and 500 stays
        // 500 with unit B.
        BigDecimal number = new BigDecimal(value).setScale(unit == 0 ? 0 : decimals, RoundingMode.HALF_UP);
        return new String[]{number.toPlainString(), UNITS[unit]};
    }

    /**
     * The size as (number, unit) with one decimal.
     */
    public static Pair<String, String> formatSize(long size) {
        String[] parts = formatParts(size, 1);
        return new Pair<>(parts[0], parts[1]);
    }
}
