/*
 * Shows a two-line result message above an animated logo. The constructor inflates the layout and
 * caches the logo and both text views. showTips then uses a type code to choose one of six
 * builders, copies the two built lines into the text views and starts the logo animation. Builders
 * append fixed text from StringLookup.decodeText, and some first color a caller-supplied message
 * with SpanUtils. Several type codes also report an event through EventTracker, using a value read
 * by AppInfoUtils.
 */
package com.lorvaria.cleaner.module.home.resultpage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.lorvaria.base.view.CleanCompleteLogoView;
import com.lorvaria.cleaner.R;

import unnamed.AppInfoUtils;
import unnamed.EventTracker;
import unnamed.StringLookup;

/**
 * @des 结果页文案显示view
 * <p>
 * <p>
 * 文案用SpanUtils来拼接设置颜色
 */

public class ResultTipsView extends LinearLayout {

    /**
     * Holds what inflate returns in the constructor, which is this view itself, because the layout
     * is attached to this LinearLayout.
     */
    private View rootView;

    private TextView firstTipView;
    private TextView secondTipView;
    private CleanCompleteLogoView logoView;

    /**
     * Stored as given, but showTips reads the context through getContext() instead.
     */
    private Context context;

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and view binding
     * happen however the view is created.
     */
    public ResultTipsView(Context context) {
        this(context, null);
    }

    public ResultTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflating with this as the parent adds the layout's children to this view and returns
        // this, so later lookups search this view's own children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_result_page_tips, this);
        // Must run after inflation, or findViewById finds nothing and the cached views stay null
        // until showTips uses them.
        bindViews();
    }

    private void bindViews() {
        logoView = rootView.findViewById(R.id.cclv_logo);
        firstTipView = rootView.findViewById(R.id.tv_tips_first);
        secondTipView = rootView.findViewById(R.id.tv_tips_second);
    }


    /**
     * 显示文案
     *
     * @param type    文案类型
     * @param message 需要动态替换的文字
     */
    public void showTips(int type, String message) {
        // Stays null for a code outside 0 to 6, such as 7, so the text views keep their earlier
        // text while the logo animation still plays.
        TipsContent tipsContent = null;

        // Only codes 0 to 3 use message; codes 4 to 6 build text that does not depend on the
        // caller.
        switch (type) {
            case 0:
                // The event is recorded before the text is built, so it is sent even if building
                // later fails.
                String appName = AppInfoUtils.getAppInfoValue(getContext(), StringLookup.decodeText(""));
                EventTracker.trackEvent(StringLookup.decodeText(""), "", appName);

                tipsContent = buildOptionalTip(message);
                break;
            case 1:
                // appName is declared under case 0, but its scope is the whole switch block, so
                // here it is only reassigned.
                appName = AppInfoUtils.getAppInfoValue(getContext(), StringLookup.decodeText(""));
                EventTracker.trackPageEvent(StringLookup.decodeText(""));
                EventTracker.trackActionEvent(StringLookup.decodeText(""), "", appName);

                tipsContent = buildHighlightedTip(message);
                break;
            case 2:
                tipsContent = buildSecondaryTip(message);
                break;
            case 3:
                tipsContent = buildAccentTip(message);
                break;
            case 4:
                appName = AppInfoUtils.getAppInfoValue(getContext(), StringLookup.decodeText(""));
                // Codes 4, 5 and 6 report events of the same shape, each passing appName and a
                // fixed 0L; they differ only in the decoded strings.
                EventTracker.trackResultEvent(StringLookup.decodeText(""), appName, StringLookup.decodeText(""), 0L);

                tipsContent = buildDefaultTip();
                break;
            case 5:
                appName = AppInfoUtils.getAppInfoValue(getContext(), StringLookup.decodeText(""));
                EventTracker.trackResultEvent(StringLookup.decodeText(""), appName, StringLookup.decodeText(""), 0L);

                tipsContent = buildPlainTip();
                break;
            case 6:
                appName = AppInfoUtils.getAppInfoValue(getContext(), StringLookup.decodeText(""));
                EventTracker.trackResultEvent(StringLookup.decodeText(""), appName, StringLookup.decodeText(""), 0L);

                tipsContent = buildBlankTip();
                break;
            default:
                break;
        }

        if (tipsContent != null) {
            // Each call builds a fresh TipsContent, so the text never accumulates across calls;
            // setText receives the builder objects themselves.
            firstTipView.setText(TipsContent.getFirstText(tipsContent));
            secondTipView.setText(TipsContent.getSecondText(tipsContent));
        }

        //显示完文案,播放动画
        logoView.playAnimation();


    }


    /**
     * 固定文案
     */
    private TipsContent buildPlainTip() {
        // Appending to the builder returned by getFirstText changes the content object directly,
        // because the accessor returns the field itself.
        TipsContent tipsContent = new TipsContent();

        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        firstText.append(StringLookup.decodeText(""));

        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }

    /**
     * 固定文案
     */
    private TipsContent buildBlankTip() {
        // Has the same shape as buildPlainTip and buildDefaultTip; the three differ only in the
        // strings they decode.
        TipsContent tipsContent = new TipsContent();
        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        firstText.append(StringLookup.decodeText(""));

        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }

    /**
     * 首行以高亮文字开头
     *
     * @param size 高亮显示的文字
     */
    private TipsContent buildSecondaryTip(String size) {
        TipsContent tipsContent = new TipsContent();

        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        // The colored span comes first and the fixed text follows. Color.parseColor throws
        // IllegalArgumentException if the decoded text is not a valid color string.
        firstText.append(SpanUtils.with(firstTipView)
                .append(size)
                .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                .create())
                .append(StringLookup.decodeText(""));

        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }


    /**
     * 固定文案
     */
    private TipsContent buildDefaultTip() {
        TipsContent tipsContent = new TipsContent();

        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        firstText.append(StringLookup.decodeText(""));

        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }


    /**
     * 首行中间有高亮文字
     *
     * @param name 高亮显示的文字
     */
    private TipsContent buildHighlightedTip(String name) {
        TipsContent tipsContent = new TipsContent();

        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        // The message sits between two fixed pieces, so only the middle of the first line is
        // colored.
        firstText.append(StringLookup.decodeText(""))
                .append(SpanUtils.with(firstTipView)
                        .append(name)
                        .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                        .create())
                .append(StringLookup.decodeText(""));

        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        // The second line is always fixed text, whatever name is passed.
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }


    /**
     * 首行以高亮文字开头
     *
     * @param size 高亮显示的文字
     */
    private TipsContent buildAccentTip(String size) {
        TipsContent tipsContent = new TipsContent();

        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        // Builds the same structure as buildSecondaryTip, a colored message followed by fixed
        // text; the difference lies only in the decoded strings.
        firstText.append(SpanUtils.with(firstTipView)
                .append(size)
                .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                .create())
                .append(StringLookup.decodeText(""));

        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }

    /**
     * 文字不为空时高亮显示,否则使用固定文案
     *
     * @param size 高亮显示的文字
     */
    private TipsContent buildOptionalTip(String size) {
        TipsContent tipsContent = new TipsContent();

        SpannableStringBuilder firstText = TipsContent.getFirstText(tipsContent);
        // TextUtils.isEmpty is true for both null and "". So message "abc" gives a colored "abc"
        // followed by fixed text, while null or "" gives fixed text only.
        if (!TextUtils.isEmpty(size)) {
            firstText.append(SpanUtils.with(firstTipView)
                    .append(size)
                    .setForegroundColor(Color.parseColor(StringLookup.decodeText("")))
                    .create())
                    .append(StringLookup.decodeText(""));
        } else {
            firstText.append(StringLookup.decodeText(""));
        }

        // The second line is filled the same way on both branches.
        SpannableStringBuilder secondText = TipsContent.getSecondText(tipsContent);
        secondText.append(StringLookup.decodeText(""));

        return tipsContent;
    }

    /**
     * 提示文案的结构体
     */
    public class TipsContent {

        /**
         * Set to the same drawable in every instance by the constructor.
         */
        private int iconRes;
        private SpannableStringBuilder firstText;
        private SpannableStringBuilder secondText;

        /**
         * Starts both lines as empty builders, which the builder methods then fill.
         */
        public TipsContent() {
            this.iconRes = R.drawable.img_result_page_tips_icon;
            this.firstText = new SpannableStringBuilder();
            this.secondText = new SpannableStringBuilder();
        }

        /**
         * Returns the field itself rather than a copy, so what callers append goes straight into
         * this content.
         */
        public static SpannableStringBuilder getFirstText(TipsContent content) {
            return content.firstText;
        }

        public static SpannableStringBuilder getSecondText(TipsContent content) {
            return content.secondText;
        }
    }
}
