/*
 * A plain FrameLayout subclass with only the two view constructors, so the type can be used in
 * code and in layout XML. It adds no behaviour of its own.
 */
package com.lorvaria.cleaner.view.guideview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layer of the home screen that holds the first-start guide (placed by the activity_home layout).
 */
public class HomeStartGuideView extends FrameLayout {

    public HomeStartGuideView(Context context) {
        super(context);
    }

    public HomeStartGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
