/*
 * Checks two static helpers of SpanTimeHelper. isIntervalPassed compares the time since a given
 * moment with a gap. buildColorSpan wraps a text in one foreground colour span that covers all of
 * it, or hands the input back when either the text or the colour is empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list-text helpers tell whether a gap has passed since a moment and colour a whole text, leaving it plain without text or colour. */
@RunWith(RobolectricTestRunner.class)
public class SpanTimeHelperTest {

    @Test
    public void tellsWhetherTheGapHasPassed() {
        // The clock is read once so both checks measure from the same moment: ten seconds back
        // against a five-second gap has passed, while now against a one-minute gap has not.
        long now = System.currentTimeMillis();
        assertTrue(SpanTimeHelper.isIntervalPassed(now - 10_000, 5_000));
        assertFalse(SpanTimeHelper.isIntervalPassed(now, 60_000));
    }

    @Test
    public void coloursTheWholeTextOrLeavesItPlain() {
        Spanned span = (Spanned) SpanTimeHelper.buildColorSpan("Clean", "#FF0000");
        assertEquals("Clean", span.toString());
        // Exactly one colour span must exist, and it must run from 0 to 5, the full length of
        // "Clean".
        ForegroundColorSpan[] colours = span.getSpans(0, span.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(0xFFFF0000, colours[0].getForegroundColor());
        assertEquals(0, span.getSpanStart(colours[0]));
        assertEquals(5, span.getSpanEnd(colours[0]));

        String text = "Clean";
        // With an empty colour the very same string object comes back rather than a new one, which
        // is why assertSame is used here.
        assertSame(text, SpanTimeHelper.buildColorSpan(text, ""));
        assertEquals("", SpanTimeHelper.buildColorSpan("", "#FF0000"));
    }
}
