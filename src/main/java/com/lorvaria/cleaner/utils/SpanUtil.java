/*
 * A fluent builder over one SpannableStringBuilder. Each append adds text at the end, and a
 * coloured part gets a span that covers exactly the characters it added.
 */
package com.lorvaria.cleaner.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a styled text piece by piece: plain parts, and parts drawn in a given colour.
 */
public class SpanUtil {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final SpannableStringBuilder text = new SpannableStringBuilder();

        public Builder append(CharSequence part) {
            text.append(part);
            return this;
        }

        public Builder appendWithColor(CharSequence part, int color) {
            int start = text.length();
            text.append(part);
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended later. For
            // example, "Free " followed by a coloured "2 GB" gets a span from 5 to 9.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            return text;
        }
    }
}
