/*
 * Stateless static helpers: one compares the wall clock with a stored timestamp, the other wraps a
 * text in a single colour span.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Helpers of the module list's texts: whether a time gap has passed since a moment, and a text drawn in a colour.
 */
public final class SpanTimeHelper {

    private SpanTimeHelper() {
    }

    /** If more than gapMillis have passed since the time (in milliseconds). */
    public static boolean isIntervalPassed(long since, long gapMillis) {
        // The comparison is strict: with since 1000 and now 6000, a gap of 5000 has not yet
        // passed. It uses the wall clock, so a changed device clock shifts the result.
        return System.currentTimeMillis() - since > gapMillis;
    }

    /** The text drawn in the colour (a colour text such as #RRGGBB); the text as it is when it has no colour. */
    public static CharSequence buildColorSpan(String text, String color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(color)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour text; the
        // span covers the whole text.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
