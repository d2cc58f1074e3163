/*
 * Dialog shown after APK files are cleaned that totals the sizes of the cleaned apps and shows the
 * sum with its number enlarged and coloured. The app list and the done-button listener may be set
 * before or after the dialog is created: each setter stores its value, and onCreate applies both
 * once the views exist.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import java.util.ArrayList;

/**
 * 安装包清理完成弹框
 */
public class CleanApkFinishDialog extends BaseDialog {

    private TextView apkTipsView;

    private TextView saveTipsView;
    private TextView doneButton;

    private ArrayList<AppInfo2> appInfos;
    /**
     * Set in onCreate; together with a non-null appInfos it gates updateSizeTips, so the text is
     * built only when both the views and the data exist.
     */
    private boolean dataReady;
    private View.OnClickListener clickListener;

    public CleanApkFinishDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_apkfile_finish_dialog);

        dataReady = true;
        bindViews();
        initWindow();
        updateSizeTips();
    }

    private void bindViews() {
        Context context = getContext().getApplicationContext();

        apkTipsView = findViewById(R.id.clean_apk_tips);
        saveTipsView = findViewById(R.id.clean_save_tips);
        doneButton = findViewById(R.id.button_done);
        doneButton.setOnClickListener(clickListener);

    }

    private void updateSizeTips() {
        if (appInfos != null && dataReady) {
            Context context = getContext().getApplicationContext();

            long cleanSize = 0;
            for (AppInfo2 appInfo : appInfos) {
                cleanSize += appInfo.getFileSize();
            }
            // sizeInfo[0] and sizeInfo[1] fill the two slots of the format string; only
            // sizeInfo[0] gets the spans below.
            String[] sizeInfo = FileSizeFormatter.formatParts(cleanSize, 1);
            String totalTips = String.format(context.getString(R.string.app_manage_apkfile_finish_dialog_clean_size_tips_format), sizeInfo[0], sizeInfo[1]);
            // Styles the first place where the number text occurs; an empty list still produces
            // text, with a zero total.
            int start = totalTips.indexOf(sizeInfo[0]);
            SpannableString span = new SpannableString(totalTips);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.decodeText(""))), start, start + sizeInfo[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 48 with dip set to true gives the number a size in density-independent pixels.
            span.setSpan(new AbsoluteSizeSpan(48, true), start, start + sizeInfo[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            saveTipsView.setText(span);
        }
    }

    public void setAppInfos(ArrayList<AppInfo2> appInfos) {
        this.appInfos = appInfos;
        updateSizeTips();
    }

    public void setOnDoneClickListener(View.OnClickListener l) {
        clickListener = l;
        if (doneButton != null) {
            doneButton.setOnClickListener(clickListener);
        }
    }
}
