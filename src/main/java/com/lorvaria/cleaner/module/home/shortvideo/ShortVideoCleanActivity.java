/*
 * Scans storage on a background thread, keeps only the files of groups whose kind is 1, and shows
 * each file with its description, plus the count and total size. The button deletes every listed
 * file, using its label as the path, and sums the sizes of the files actually deleted. It then
 * records the clean time and opens result type 5 with that size. showVideos fills the videos list
 * once, and clean reads it.
 */
package com.lorvaria.cleaner.module.home.shortvideo;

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

/**
 * Short video clean: lists the videos {@link StorageScanner} finds (its group of kind 1) and deletes them.
 */
public class ShortVideoCleanActivity extends AppCompatActivity {

    /**
     * The group kind this screen keeps; every other group from scanAll is skipped.
     */
    private static final int KIND_VIDEO = 1;

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;
    private final ArrayList<FileItem> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_clean);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);
        actionButton.setOnClickListener(v -> clean());

        new Thread(() -> {
            ArrayList<FileItem> found = new ArrayList<>();
            for (ListItem item : StorageScanner.INSTANCE.scanAll()) {
                // scanAll's entries must be FileGroups and their items FileItems, or these casts
                // throw ClassCastException on the background thread.
                FileGroup group = (FileGroup) item;
                if (group.getKind() == KIND_VIDEO) {
                    for (ListItem file : group.getItems()) {
                        found.add((FileItem) file);
                    }
                }
            }
            // Views may only be touched on the main thread, so the found list is handed over with
            // runOnUiThread.
            runOnUiThread(() -> showVideos(found));
        }).start();
    }

    private void showVideos(ArrayList<FileItem> found) {
        // Skips the view work if the scan ends after the screen has started finishing.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        videos.addAll(found);
        long total = 0;
        // Example: files of 4 MB and 6 MB give the status "2 / " followed by the formatted 10 MB.
        for (FileItem video : videos) {
            total += video.getSizeBytes();
            TextView row = new TextView(this);
            row.setText(video.getLabel() + "  " + video.getDescription());
            listView.addView(row);
        }
        statusView.setText(videos.size() + " / " + SizeFormatter2.formatSize(total));
        actionButton.setEnabled(true);
    }

    private void clean() {
        actionButton.setEnabled(false);
        long freed = 0;
        for (FileItem video : videos) {
            // The label is used as the file path. Only a delete that returns true adds its size,
            // so files that are already gone or cannot be removed add nothing.
            if (new File(video.getLabel()).delete()) {
                freed += video.getSizeBytes();
            }
        }
        CleanRecordStore.getInstance().setLastVideoCleanTime(System.currentTimeMillis());
        // The value is the freed size as formatted text, which is the formatted 0 when nothing was
        // deleted.
        NewResultPageActivity.start(5, SizeFormatter2.formatSize(freed).toString(),
                getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET), null, null, null, this, false);
        finish();
    }
}
