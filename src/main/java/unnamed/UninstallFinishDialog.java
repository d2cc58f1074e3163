/*
 * Dialog shown after apps are uninstalled. It shows a line naming the app or giving the count, the
 * total freed size with a styled number, and an optional residual-cleanup checkbox. refreshContent
 * draws the content only after the app list is set and onCreate has inflated the layout, so
 * setApps and onCreate may come in either order. setResidualChecked does not redraw anything, so
 * it must be called before that refresh to have an effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import java.util.ArrayList;

public class UninstallFinishDialog extends BaseDialog {

    private TextView appTipsView;

    private TextView saveTipsView;

    private View residualLayout;

    private CheckBox residualCheckBox;

    private TextView residualTipsView;

    private TextView doneButton;

    private View.OnClickListener doneClickListener;

    /**
     * Guards refreshContent against touching views that do not exist yet.
     */
    private boolean contentReady;

    private ArrayList<PackageDetails> apps;

    private boolean residualChecked;

    public UninstallFinishDialog(Context context) {
        super(context);
    }

    private void bindViews() {
        appTipsView = (TextView) findViewById(R.id.uninstall_app_tips);

        saveTipsView = (TextView) findViewById(R.id.uninstall_save_tips);

        residualLayout = findViewById(R.id.clean_residual_layout);

        residualCheckBox = (CheckBox) findViewById(R.id.clean_residual_select);
        // Starts checked; refreshContent later sets the box to match the residual state.
        residualCheckBox.setChecked(true);

        residualTipsView = (TextView) findViewById(R.id.clean_residual_tips);

        doneButton = (TextView) findViewById(R.id.button_done);
        // The listener may still be null here; setDoneClickListener attaches a later one directly.
        doneButton.setOnClickListener(doneClickListener);
    }

    private void refreshContent() {
        if (apps == null || !contentReady) {
            return;
        }

        Context context = getContext().getApplicationContext();
        context.getResources();

        {
            CharSequence text = null;
            // For a single app, the label is inserted into the format, and the colored span covers
            // the first place the label appears in the resulting text.
            if (apps.size() == 1) {
                PackageDetails app = apps.get(0);
                String label = app.getLabel();
                String format = context.getString(R.string.app_manage_uninstall_finish_dialog_uninstall_single_app_tips_format);
                String who = String.format(format, label);
                int indexOfKey = who.indexOf(label);
                SpannableString span = new SpannableString(who);
                // ForegroundColorSpan：设置文本的颜色
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(StringLookup.decodeText("")));
                span.setSpan(span1, indexOfKey, indexOfKey + label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text = span;
            } else {
                String format = context.getString(R.string.app_manage_uninstall_finish_dialog_uninstall_several_app_tips_format);
                text = String.format(format, apps.size());
            }
            appTipsView.setText(text);
        }

        long residualTotalSize = 0;
        {
            long appTotalSize = 0;
            // Adds up each app's size for the saved total and each app's getCacheTime value for
            // the residual total.
            for (int i = 0, length = apps.size(); i < length; i++) {
                PackageDetails app = apps.get(i);
                appTotalSize += app.getSizeBytes();
                residualTotalSize += app.getCacheTime();
            }

            // The number and the unit come back as separate parts, so only the number can be
            // styled; index is where that number first appears in the formatted text.
            String[] sizes = FileSizeFormatter.formatParts(appTotalSize, 1);

            String format = context.getString(R.string.app_manage_uninstall_finish_dialog_uninstall_size_tips_format);
            String who = String.format(format, sizes[0], sizes[1]);

            SpannableString span = new SpannableString(who);
            int index = who.indexOf(sizes[0]);
            {
                TypefaceSpan span1 = new TypefaceSpan(StringLookup.decodeText(""));
                span.setSpan(span1, index, index + sizes[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            {
                int color = Color.parseColor(StringLookup.decodeText(""));
                ForegroundColorSpan span1 = new ForegroundColorSpan(color);
                span.setSpan(span1, index, index + sizes[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            {
                // With dip set to true, the value 48 is taken as density-independent pixels.
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(48, true);
                span.setSpan(span2, index, index + sizes[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            saveTipsView.setText(span);
        }

        {
            // The residual row appears only if the caller enabled it and the residual total is
            // positive. Otherwise the box is unchecked and the row hidden, so getResidualCheckBox
            // reports false.
            if (residualChecked && residualTotalSize > 0) {
                showResidualLayout();
                String sizeText = FileSizeFormatter.format(residualTotalSize);
                residualCheckBox.setChecked(true);
                String format = context.getString(R.string.app_manage_uninstall_finish_dialog_clean_residual_tips_format);
                format = String.format(format, sizeText);
                residualTipsView.setText(format);
            } else {
                // 隐藏掉，不能选
                residualCheckBox.setChecked(false);
                hideResidualLayout();
            }
        }
    }

    /**
     * The null check allows calls before onCreate has bound the views.
     */
    public void showResidualLayout() {
        if (residualLayout != null) {
            residualLayout.setVisibility(View.VISIBLE);
        }
    }

    public CheckBox getResidualCheckBox() {
        return residualCheckBox;
    }

    public void hideResidualLayout() {
        if (residualLayout != null) {
            residualLayout.setVisibility(View.GONE);
        }
    }

    public void setApps(ArrayList<PackageDetails> apps) {
        this.apps = apps;
        refreshContent();
    }

    public void setDoneClickListener(View.OnClickListener listener) {
        this.doneClickListener = listener;
        if (doneButton != null) {
            doneButton.setOnClickListener(listener);
        }
    }

    /**
     * Only stores the flag; it takes effect at the next refreshContent, which runs from setApps or
     * onCreate.
     */
    public void setResidualChecked(boolean checked) {
        this.residualChecked = checked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_uninstall_finish_dialog);
        // Set before the refreshContent call below, so that call draws the content instead of
        // returning early.
        contentReady = true;
        bindViews();
        initWindow();
        refreshContent();
    }
}
