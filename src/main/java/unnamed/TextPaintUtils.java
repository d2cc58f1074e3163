/*
 * Static helpers that change a TextView's own Paint to add strike-through, fake bold or a stroke
 * width.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextPaintUtils {

    public static void strikeThrough(TextView textView) {
        // ORs the flags in, so flags already set on the paint are kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG |
                Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Leaves the style at FILL_AND_STROKE and only zeroes the width, the same result as
     * setStroke(textView, 0).
     */
    public static void resetStroke(TextView textView) {
        Paint textPaint = textView.getPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(0);
    }

    public static void unsetBold(TextView textView) {
        textView.getPaint().setFakeBoldText(false);
    }

    public static void setBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * Negative widths are clamped to 0. The value goes to Paint.setStrokeWidth unchanged, and that
     * method reads it in pixels, so setStroke2 gives a 2 px stroke.
     */
    public static void setStroke(TextView textView, int widthDp) {
        if (widthDp < 0) {
            widthDp = 0;
        }
        Paint textPaint = textView.getPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(widthDp);
    }

    public static void setStroke1(TextView textView) {
        setStroke(textView, 1);
    }

    public static void setStroke2(TextView textView) {
        setStroke(textView, 2);
    }

    public static void setStroke3(TextView textView) {
        setStroke(textView, 3);
    }

    public static void setStroke4(TextView textView) {
        setStroke(textView, 4);
    }

}
