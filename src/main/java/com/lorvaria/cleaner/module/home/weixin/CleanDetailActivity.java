/*
 * Takes a clean type from the launching intent, scans storage on a background thread and keeps the
 * files of groups whose kind equals that type. Each file gets a row that starts selected and flips
 * its selection on a tap, and showRow redraws the row text from the file's selected flag. The
 * button deletes the selected files by path, sums what was freed, records the time as the last app
 * clean and opens result type 5.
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

import unnamed.ActivityNavigator;
import unnamed.CleanRecordStore;
import unnamed.FileGroup;
import unnamed.FileItem;
import unnamed.ListItem;
import unnamed.SizeFormatter2;
import unnamed.StorageScanner;
import unnamed.StringLookup;

/**
 * The files of one group of the WeChat clean (the clean type {@link ActivityNavigator#openCleanDetail} passes is
 * the group's kind); a tap on a file unselects or selects it, and the selected files are deleted.
 */
public class CleanDetailActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;
    /**
     * Filled once in showFiles. The FileItem objects in it also hold the selection state that
     * clean reads.
     */
    private final ArrayList<FileItem> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_detail);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);
        actionButton.setOnClickListener(v -> clean());

        // the same extra key ActivityNavigator.openCleanDetail puts the clean type under
        int cleanType = getIntent().getIntExtra(StringLookup.decodeText(""), 0);
        new Thread(() -> {
            ArrayList<FileItem> found = new ArrayList<>();
            for (ListItem item : StorageScanner.INSTANCE.scanAll()) {
                FileGroup group = (FileGroup) item;
                // cleanType is read once in onCreate and captured by the thread. With no extra it
                // is 0, so only groups of kind 0 are kept.
                if (group.getKind() == cleanType) {
                    for (ListItem file : group.getItems()) {
                        found.add((FileItem) file);
                    }
                }
            }
            runOnUiThread(() -> showFiles(found));
        }).start();
    }

    private void showFiles(ArrayList<FileItem> found) {
        // Skips the view work if the scan finishes after the screen has begun closing.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        files.addAll(found);
        for (FileItem file : files) {
            // Every file starts selected, overwriting whatever flag it had, so an untouched list
            // deletes all of its files.
            file.setSelected(true);
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            showRow(row, file);
            // Each listener captures its own file and row, so a tap flips only that entry and
            // redraws it, for example from "[x] " to "[ ] ".
            row.setOnClickListener(v -> {
                file.setSelected(!file.getSelected());
                showRow(row, file);
            });
            listView.addView(row);
        }
        // Shows the number of files found, not the number selected, and taps do not update it.
        statusView.setText(String.valueOf(files.size()));
        actionButton.setEnabled(true);
    }

    private void showRow(TextView row, FileItem file) {
        row.setText((file.getSelected() ? "[x] " : "[ ] ") + file.getLabel() + "  " + file.getDescription());
    }

    private void clean() {
        actionButton.setEnabled(false);
        long freed = 0;
        for (FileItem file : files) {
            // Unselected files are skipped before any delete is tried. A selected file adds its
            // size only if File.delete returns true.
            if (file.getSelected() && new File(file.getLabel()).delete()) {
                freed += file.getSizeBytes();
            }
        }
        CleanRecordStore.getInstance().setLastAppCleanTime(System.currentTimeMillis());
        // Uses the same result type 5 and target passing as the group list screen, with the freed
        // size formatted.
        NewResultPageActivity.start(5, SizeFormatter2.formatSize(freed).toString(),
                getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET), null, null, null, this, false);
        finish();
    }
}
