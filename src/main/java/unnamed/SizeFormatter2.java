/*
 * Turns byte counts and other numbers into display text. Every format pattern and unit label comes
 * from StringLookup.decodeText, so only the thresholds and arithmetic are fixed in this class.
 * formatSize returns the number and its unit separately in a FormattedSize, whose toString joins
 * them.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SizeFormatter2 {
    public static class FormattedSize {
        public String value;
        public String unit;

        public FormattedSize(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String toString() {
            return "" + value + unit;
        }
    }

    public static FormattedSize formatSize(long size) {
        String val;
        String unit;

        // Steps of 1024: below 1024 shows bytes, below 1 MiB whole KiB, below 10 MiB and below 100
        // MiB each use their own pattern, below 1 GiB whole MiB, and anything else fractional GiB;
        // negative sizes take the first branch.
        if (size < 1024) {
            val = "" + size;
            unit = StringLookup.decodeText("");
        } else if (size < 1024 * 1024) {
            // Integer division truncates, so 2047 bytes shows as "1".
            val = "" + (size / 1024);
            unit = StringLookup.decodeText("");
        } else if (size < 10 * 1024 * 1024) {
            val = String.format(StringLookup.decodeText(""), size / (1024.0 * 1024));
            unit = StringLookup.decodeText("");
        } else if (size < 100 * 1024 * 1024) {
            val = String.format(StringLookup.decodeText(""), size / (1024.0 * 1024));
            unit = StringLookup.decodeText("");
        } else if (size < 1024 * 1024 * 1024) {
            // Truncates too, so 300 MiB plus one byte shows "300".
            val = "" + (size / 1024 / 1024);
            unit = StringLookup.decodeText("");
        } else {
            val = String.format(StringLookup.decodeText(""), size / (1024.0 * 1024 * 1024));
            unit = StringLookup.decodeText("");
        }
        return new FormattedSize(val, unit);
    }

    public static String formatDecimal(double size, int decimalDigits) {
        try {
            DecimalFormat df = new DecimalFormat(StringLookup.decodeText(""));
            df.setMaximumFractionDigits(decimalDigits);
            df.setGroupingSize(0);
            // UP rounds away from zero, so with one fraction digit 1.21 becomes 1.3.
            df.setRoundingMode(RoundingMode.UP);
            return df.format(size);
        } catch (Exception e) {

        }
        // If the pattern is rejected, the plain Double.toString form is returned, e.g. "1.5".
        return "" + size;
    }

    public static String formatCount(double count) {
        // Counts from 10000 upward are first divided by 10000, so 25000 is formatted as 2.5.
        if (count < 10000) {
            String val = String.format(StringLookup.decodeText(""), count);
            if (val.endsWith(StringLookup.decodeText(""))) {
                // When the formatted text ends with the decoded suffix, the count's integer part,
                // truncated by the cast, is used instead.
                val = String.valueOf((int) count);
            }
            return String.format(StringLookup.decodeText(""), val);
        } else {
            double d = (double) count / 10000;
            String val = String.format(StringLookup.decodeText(""), d);
            if (val.endsWith(StringLookup.decodeText(""))) {
                val = String.valueOf((int) d);
            }
            return String.format(StringLookup.decodeText(""), val);
        }
    }
}
