/*
 * Runs a PhotoScanner over the public DCIM folder and acts as its listener. Status and progress
 * callbacks update the header, each group adds its photos to the adapter, and onDone enables the
 * delete button. Every callback moves to the UI thread with runOnUiThread before touching views or
 * the adapter. The adapter is also published through DuplicateAdapterHolder for the screen's
 * lifetime and cleared in onDestroy.
 */
package com.lorvaria.cleaner.module.home.duplicate.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.duplicate.DuplicateViewAdapt;
import com.lorvaria.cleaner.module.home.resultpage.NewResultPageActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.DuplicateAdapterHolder;
import unnamed.LocalImageItem;
import unnamed.PhotoScanner;
import unnamed.SizeFormatter2;
import unnamed.TimedRecord;

/**
 * Duplicate photos: {@link PhotoScanner} groups the camera photos shot moments apart; every photo of a group
 * but the first is selected, and the selected ones are deleted.
 */
public class DuplicatePhotoActivity extends AppCompatActivity implements PhotoScanner.ScanListener {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private DuplicateViewAdapt adapter;
    private PhotoScanner scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photo);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        RecyclerView listView = findViewById(R.id.rv_list);
        adapter = new DuplicateViewAdapt();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        DuplicateAdapterHolder.getInstance().setAdapter(adapter);
        actionButton.setOnClickListener(v -> deleteSelected());

        scanner = new PhotoScanner(this, this);
        scanner.execute(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
    }

    @Override
    public void onDirectoryEntered(String dirName, int number) {
        runOnUiThread(() -> statusView.setText(dirName));
    }

    @Override
    public void onProgress(double progress) {
        // Scales by 100 and truncates: 0.456 sets the bar to 45.
        runOnUiThread(() -> progressBar.setProgress((int) (progress * 100)));
    }

    @Override
    public void onDone(int totalImages, long totalSize) {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            // Shows the photos listed against the photos scanned, for example 12 / 340.
            statusView.setText(adapter.getItemCount() + " / " + totalImages);
            actionButton.setEnabled(true);
        });
    }

    @Override
    public void onGroup(PhotoScanner.PhotoGroup photos) {
        runOnUiThread(() -> {
            ArrayList<TimedRecord> records = photos.getPhotos();
            // The group number is the adapter size before this group is added, so it equals the
            // list index of the group's first photo.
            int group = adapter.getItemCount();
            for (int i = 0; i < records.size(); i++) {
                LocalImageItem item = new LocalImageItem(records.get(i).getPath(), group);
                item.setHandler(records.get(i));
                // Every photo but the first starts selected, so one copy per group is kept by
                // default; in a group of three, the second and third are preselected.
                item.setChecked(i > 0);
                adapter.addItem(item);
            }
        });
    }

    @Override
    public void onFileScanned(String filePath, long size) {
    }

    private void deleteSelected() {
        actionButton.setEnabled(false);
        long freed = 0;
        // Iterates over a copy because removeItem changes the adapter's list during the loop.
        for (LocalImageItem item : new ArrayList<>(adapter.getItems())) {
            if (item.isReady()) {
                // The size is read before the delete because the file is gone afterwards; only
                // successful deletes add to freed and leave the list.
                long size = item.getFileSize();
                if (new File(item.getPath()).delete()) {
                    freed += size;
                    adapter.removeItem(item);
                }
            }
        }
        // Opens the result page with type 6, the freed total as formatted by SizeFormatter2, and
        // the target extra this screen was started with, then closes this screen.
        NewResultPageActivity.start(6, SizeFormatter2.formatSize(freed).toString(),
                getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET), null, null, null, this, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Asks the scan to stop, allowing interruption, before the holder drops the adapter.
        scanner.cancel(true);
        DuplicateAdapterHolder.getInstance().setAdapter(null);
        super.onDestroy();
    }
}
