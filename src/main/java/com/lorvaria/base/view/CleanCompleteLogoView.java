/*
 * Draws a white stroked ring and a tick, both scaled from the view's smaller side. playAnimation
 * animates one shared progress value from 0 to 1 over 600 ms, and that value grows the ring's
 * sweep and the tick's drawn length together. Each animator frame stores the value and invalidates
 * the view, and onDraw rebuilds the geometry from it. Before any animation has run, progress is 1,
 * so the finished mark is drawn.
 */
package com.lorvaria.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The "clean done" mark of the result page: a ring whose tick is drawn in when {@link #playAnimation()} runs.
 */
public class CleanCompleteLogoView extends View {

    private static final long DURATION_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path drawn = new Path();
    private float progress = 1f;
    private ValueAnimator animator;

    public CleanCompleteLogoView(Context context) {
        this(context, null);
    }

    public CleanCompleteLogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    public void playAnimation() {
        // Cancels a run still in progress so two animators never write progress at the same time;
        // the new run starts again from 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the updates once the view leaves its window, so the listener no longer invalidates
        // a detached view.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // Example: a 160 px square gives a size of 160 and a stroke of 10, and the ring's bounds
        // are inset by the stroke, spanning 10 to 150 on each axis.
        float stroke = size / 16f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps 360 * progress clockwise;
        // useCenter false keeps it an open arc.
        canvas.drawArc(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke,
                -90, 360 * progress, false, paint);
        tick.reset();
        tick.moveTo(cx - size * 0.22f, cy);
        tick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        tick.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        PathMeasure measure = new PathMeasure(tick, false);
        drawn.reset();
        // Copies the first progress share of the tick's length, measured from its left end, so at
        // progress 0.5 half of the two-stroke tick is drawn.
        measure.getSegment(0, measure.getLength() * progress, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
