/*
 * Lists every file group the storage scan finds, one row per group with its summed size, plus a
 * total. The scan runs again on every onResume, on a background thread, so the list reflects
 * deletions made in CleanDetailActivity when the user comes back. groups and rows are parallel
 * lists built in the same order, and index i of rows holds the checked flag for group i. The
 * button deletes the files of checked groups by path, sums the freed bytes and opens result type
 * 5.
 */
package com.lorvaria.cleaner.module.home.weixin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.resultpage.NewResultPageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import unnamed.ActivityNavigator;
import unnamed.CleanRecordStore;
import unnamed.FileGroup;
import unnamed.FileItem;
import unnamed.JunkItem;
import unnamed.ListItem;
import unnamed.SizeFormatter2;
import unnamed.StorageScanner;

/**
 * WeChat clean: lists the file groups {@link StorageScanner} finds, one row each (tap opens
 * {@link CleanDetailActivity} for that group), and deletes the files of the checked groups.
 */
public class WechatCleanActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;
    /**
     * Kept in step with rows: showGroups clears and refills both together.
     */
    private final ArrayList<FileGroup> groups = new ArrayList<>();
    private final ArrayList<JunkItem> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_clean);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);
        actionButton.setOnClickListener(v -> clean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, for example after a detail screen, so the sizes
        // are recomputed.
        scan();
    }

    private void scan() {
        // The button stays disabled while a scan runs, so clean cannot read lists that are being
        // rebuilt.
        actionButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<ListItem> found = StorageScanner.INSTANCE.scanAll();
            runOnUiThread(() -> showGroups(found));
        }).start();
    }

    private void showGroups(List<ListItem> found) {
        // A scan that ends after the screen starts finishing changes nothing.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Cleared together so a rescan neither duplicates rows nor breaks the index pairing with
        // groups.
        groups.clear();
        rows.clear();
        listView.removeAllViews();
        long total = 0;
        for (ListItem item : found) {
            FileGroup group = (FileGroup) item;
            long size = 0;
            // Sizes are summed from each FileItem. For example, files of 3 MB and 2 MB give a row
            // of 5 MB and add 5 MB to the total.
            for (ListItem file : group.getItems()) {
                size += ((FileItem) file).getSizeBytes();
            }
            total += size;
            SizeFormatter2.FormattedSize formatted = SizeFormatter2.formatSize(size);
            // clean reads this row's isCheck, and no code here changes it after construction.
            JunkItem row = new JunkItem(group.getTitle(), 0, new Pair<>(formatted.getValue(), formatted.getUnit()), 0, true);
            groups.add(group);
            rows.add(row);
            TextView rowView = new TextView(this);
            rowView.setPadding(0, 16, 0, 16);
            rowView.setText(row.getTitle() + "  " + row.getJunkCount().getFirst() + row.getJunkCount().getSecond());
            // A tap opens the detail screen for this group's kind, and onResume rescans when the
            // user comes back.
            rowView.setOnClickListener(v -> ActivityNavigator.openCleanDetail(this, group.getKind()));
            listView.addView(rowView);
        }
        statusView.setText(SizeFormatter2.formatSize(total).toString());
        actionButton.setEnabled(true);
    }

    private void clean() {
        actionButton.setEnabled(false);
        long freed = 0;
        // Index i pairs rows with groups, and unchecked rows are skipped.
        for (int i = 0; i < groups.size(); i++) {
            if (!rows.get(i).isCheck()) {
                continue;
            }
            for (ListItem item : groups.get(i).getItems()) {
                FileItem file = (FileItem) item;
                // The label is taken as the path, and only successful deletes add their size.
                if (new File(file.getLabel()).delete()) {
                    freed += file.getSizeBytes();
                }
            }
        }
        // Recorded as an app clean, the same record CleanDetailActivity sets.
        CleanRecordStore.getInstance().setLastAppCleanTime(System.currentTimeMillis());
        NewResultPageActivity.start(5, SizeFormatter2.formatSize(freed).toString(),
                getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET), null, null, null, this, false);
        finish();
    }
}
