// Stand-in for com.overseas.notification.view.CircleProgressbar (the maker's notification library, not served): a
// ring that shows a progress, with a text view beside it showing the figure.
package com.overseas.notification.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A ring drawing a progress out of a maximum: a faint full track and, from the top clockwise, an arc of the
 * progress colour. The text view given to it shows the progress as a number. {@link #updateProgress} moves to the new
 * progress over the given time in milliseconds, or at once for 0.
 */
public class CircleProgressbar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxNum = 100;
    private int progress;
    private TextView textView;
    private ValueAnimator animator;

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x22000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF1E88E5);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    /** The text view that shows the progress as a number. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Moves to the progress over the given time in milliseconds (at once for 0 or less). */
    public void updateProgress(int progress, int duration) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (duration <= 0) {
            showProgress(progress);
            return;
        }
        animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> showProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void showProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxNum, progress));
        if (textView != null) {
            textView.setText(String.valueOf(this.progress));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        if (maxNum > 0) {
            canvas.drawArc(bounds, -90, 360f * progress / maxNum, false, progressPaint);
        }
    }
}
