/*
 * Overlays a tip on the decor view of whichever activity is on top when the ad is reported as
 * shown. If no activity is on top, it uses the activity it was built with. The text is stored
 * first and the view is created only at show time, and the call that takes a position shows the
 * tip only for the matching position. At most one tip is attached at a time, and close detaches it
 * from wherever it was added.
 */
package com.lorvaria.cleaner.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A tip (title and text) laid over the screen while an ad shows: set it, then {@link #onAdShown()} puts it on
 * top of the foremost screen (the ad's), {@link #close()} takes it away. The tip shows in the layout given by
 * {@link #setLayoutRes(int)} (its first text view gets the title, the second the text), or in a plain text view.
 */
public class AdTipView {

    private final Activity activity;

    /**
     * Zero means no layout was set, which selects the plain TextView tip.
     */
    private int layoutRes;

    private String position;

    private String title;

    private String content;

    private View.OnClickListener clickListener;

    /**
     * Non-null while a tip is attached, which stops a second one from being added.
     */
    private View tipView;

    public AdTipView(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setAdTip(String title, String content, View.OnClickListener clickListener) {
        this.title = title;
        this.content = content;
        this.clickListener = clickListener;
    }

    /** Tip for the ad of the given position (see {@link #onAdShown(String)}). */
    public void setTip(String position, String title, String content) {
        this.position = position;
        setAdTip(title, content, null);
    }

    public void onAdShown(String position) {
        // TextUtils.equals treats two nulls as equal, so with no position set, onAdShown(null)
        // also shows the tip.
        if (TextUtils.equals(this.position, position)) {
            onAdShown();
        }
    }

    public void onAdShown() {
        Activity top = ActivityUtils.getTopActivity();
        Activity host = top != null ? top : activity;
        // No tip is shown on a finishing activity, and a second call while a tip is attached does
        // nothing.
        if (host == null || host.isFinishing() || tipView != null) {
            return;
        }
        tipView = createTipView(host);
        tipView.setOnClickListener(clickListener);
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // Full width and wrapped height, pinned to the top of the decor FrameLayout.
        decor.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void close() {
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        // Cleared even when the view had no parent, so a later onAdShown can attach a fresh tip.
        tipView = null;
    }

    private View createTipView(Activity host) {
        if (layoutRes == 0) {
            TextView textView = new TextView(host);
            // Example: title "Tip" with content "Tap to skip" gives two lines; empty content shows
            // the title alone.
            textView.setText(TextUtils.isEmpty(content) ? title : title + "\n" + content);
            return textView;
        }
        // Inflated without a parent, so the layout parameters of the layout's root are dropped and
        // the ones from onAdShown apply.
        View view = LayoutInflater.from(host).inflate(layoutRes, null, false);
        List<TextView> textViews = new ArrayList<>();
        collectTextViews(view, textViews);
        if (textViews.size() > 0) {
            textViews.get(0).setText(title);
        }
        if (textViews.size() > 1) {
            textViews.get(1).setText(content);
        }
        return view;
    }

    /**
     * Searches depth-first in child order, so the first TextView collected is the earliest one in
     * the layout tree.
     */
    private static void collectTextViews(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }
}
