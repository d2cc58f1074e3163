/*
 * Builds one line with SpanUtil's fluent builder, then checks the joined text and each
 * ForegroundColorSpan's colour and range.
 */
package com.lorvaria.cleaner.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The span builder joins plain and coloured parts, each coloured part drawn in its own colour over its own range. */
@RunWith(RobolectricTestRunner.class)
public class SpanUtilTest {

    @Test
    public void colouredPartsGetTheirOwnColourOverTheirOwnRange() {
        SpannableStringBuilder text = SpanUtil.newBuilder()
                .appendWithColor("230", Color.RED)
                .append(" MB of junk in ")
                .appendWithColor("12", Color.BLUE)
                .append(" apps")
                .build();
        assertEquals("230 MB of junk in 12 apps", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        // Span ends are exclusive, so "230" covers 0 to 3.
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        assertEquals(Color.BLUE, spans[1].getForegroundColor());
        // Worked: "230" is 3 characters and " MB of junk in " is 15, so "12" starts at 18 and ends
        // at 20. getSpans returns the spans here in the order they were added.
        assertEquals(18, text.getSpanStart(spans[1]));
        assertEquals(20, text.getSpanEnd(spans[1]));
    }
}
