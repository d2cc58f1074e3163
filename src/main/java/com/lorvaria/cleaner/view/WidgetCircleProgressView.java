/*
 * Draws a circular progress ring in three layers. First comes a faint full track, then a gradient
 * arc from the top, clockwise, covering progress percent. Last, if enabled, the percentage text is
 * drawn in the middle. Every setter stores its value and invalidates, and onDraw derives all sizes
 * from the view's current width and height.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a progress from 0 to 100 in the widget, drawn with a gradient of the given colours
 * and, if asked, the figure in its middle.
 */
public class WidgetCircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * The first colour is also used for the text. At least two entries are needed, because
     * SweepGradient requires two or more colours.
     */
    private int[] progressColor = {0xFF1E88E5, 0xFF1E88E5};
    private boolean withText = true;
    private int progress;

    public WidgetCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWithText(boolean withText) {
        this.withText = withText;
        invalidate();
    }

    public void setProgressColor(int[] progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to the range, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Unbounded (as the widget's picture is measured), the ring takes its 40dp size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact spec and caps the size by an at-most spec. For example,
        // density 2 gives 80 px, which shrinks to 60 under AT_MOST 60.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, so an 80 px width gives 8 px. The arc bounds are
        // inset by that stroke on every side.
        float stroke = getWidth() / 10f;
        ringPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setShader(null);
        // The shader is cleared first; otherwise the gradient from the previous draw would paint
        // the track instead of this translucent black.
        ringPaint.setColor(0x33000000);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), progressColor, null));
        // Starts at -90 degrees, which is the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        if (withText) {
            textPaint.setColor(progressColor[0]);
            textPaint.setTextSize(getHeight() / 4f);
            // Moving the baseline down by a third of the text size roughly centres the digits
            // vertically.
            canvas.drawText(progress + "%", bounds.centerX(), bounds.centerY() + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
