/*
 * Extends ResultTipsView with a four-argument showTips. It first lets the two-argument version set
 * the tips, then replaces the second tip line with desc when one is given, and appends content on
 * a new line. An empty or null desc keeps whatever the base call wrote there.
 */
package com.lorvaria.cleaner.module.home.resultpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;

/**
 * The new result page's tips: the tips of {@link ResultTipsView} for the result type and tip, with the
 * second line showing the page's own description and content when it is given them.
 */
public class NewResultTipsView extends ResultTipsView {

    /**
     * The constructors chain to the three-argument one, so inflation from XML and creation from
     * code end in the same super call.
     */
    public NewResultTipsView(Context context) {
        this(context, null);
    }

    public NewResultTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewResultTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param type    文案类型
     * @param tip     需要动态替换的文字
     * @param desc    结果描述，为空时使用固定文案
     * @param content 结果内容，为空时不显示
     */
    public void showTips(int type, String tip, String desc, String content) {
        showTips(type, tip);
        TextView secondTipView = findViewById(R.id.tv_tips_second);
        if (!TextUtils.isEmpty(desc)) {
            secondTipView.setText(desc);
        }
        if (!TextUtils.isEmpty(content)) {
            // Appended after desc or the base text. With desc "Done" and content "2 GB", the line
            // reads "Done" with "2 GB" below it.
            secondTipView.append("\n");
            secondTipView.append(content);
        }
    }
}
