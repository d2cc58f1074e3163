/*
 * A ConstraintLayout whose background is a top-to-bottom two-colour gradient. The colours come
 * from the start_color and end_color styleable attributes, with parsed defaults, and each
 * constructor passes its attributes to init. setStartColor and setEndColor store the new value and
 * rebuild the drawable from the shared colors array. Separately, six colours parsed once at class
 * load back getters that each return a new three-colour array in forward or reverse order; the
 * background does not use them.
 */
package com.lorvaria.cleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvaria.cleaner.R;

import unnamed.StringLookup;

/**
 * 自带背景渐变效果
 */
public class GradientDrawableConstraintLayout extends ConstraintLayout {

    /**
     * Parsed when the class loads, so a malformed string makes Color.parseColor throw and the
     * class fail to initialise.
     */
    public final static int darkColor1 = Color.parseColor(StringLookup.decodeText(""));
    public final static int darkColor2 = Color.parseColor(StringLookup.decodeText(""));
    public final static int darkColor3 = Color.parseColor(StringLookup.decodeText(""));

    public final static int lightColor1 = Color.parseColor(StringLookup.decodeText(""));
    public final static int lightColor2 = Color.parseColor(StringLookup.decodeText(""));
    public final static int lightColor3 = Color.parseColor(StringLookup.decodeText(""));

    private int[] colors;

    private int startColor;
    private int endColor;

    private GradientDrawable gradientDrawable;

    public GradientDrawableConstraintLayout(@NonNull Context context) {
        super(context, null);
        // Passes null attributes, so both colours fall back to their defaults.
        init(context, null);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        initColor(context, attributeSet);
        // Must follow initColor, which creates the drawable set here.
        setBackground(gradientDrawable);
    }

    private void initColor(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GradientDrawableConstraintLayout);
        // If the array were null, startColor and endColor would stay 0, a fully transparent
        // colour.
        if (typedArray != null) {
            endColor = typedArray.getColor(R.styleable.GradientDrawableConstraintLayout_end_color, Color.parseColor(StringLookup.decodeText("")));
            startColor = typedArray.getColor(R.styleable.GradientDrawableConstraintLayout_start_color, Color.parseColor(StringLookup.decodeText("")));
            typedArray.recycle();
        }
        // colors is created once here, and setBackground writes into it later instead of
        // allocating a new array, so it must exist before any setter runs.
        colors = new int[]{startColor, endColor};
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public int[] getDarkColor() {
        // Reverse of getBootDarkColor, with darkColor3 first; getLightColor mirrors this for the
        // light set.
        return new int[]{darkColor3, darkColor2, darkColor1};
    }

    public int[] getLightColor() {
        return new int[]{lightColor3, lightColor2, lightColor1};
    }

    public int[] getBootDarkColor() {
        // The boot and junk clean getters return the same order, and every call builds a fresh
        // array.
        return new int[]{darkColor1, darkColor2, darkColor3};
    }

    public int[] getBootLightColor() {
        return new int[]{lightColor1, lightColor2, lightColor3};
    }

    public int[] getJunkCleanDarkColor() {
        return new int[]{darkColor1, darkColor2, darkColor3};
    }

    public int[] getJunkCleanLightColor() {
        return new int[]{lightColor1, lightColor2, lightColor3};
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        // Arguments are passed end first, then start; setBackground maps them to colors[1] and
        // colors[0].
        setBackground(endColor, startColor);
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        setBackground(endColor, startColor);
    }

    private void setBackground(int endColor, int startColor) {
        colors[0] = startColor;
        colors[1] = endColor;
        // A new GradientDrawable is built and set on every change, so start and end always appear
        // together from the current fields.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        setBackground(gradientDrawable);
    }
}
