/*
 * Drives a junk clean through the CacheCleaner singleton by messages. onCreate registers a
 * main-thread handler and starts the scan; the handler shows progress text and, on a scan message,
 * builds one row per junk kind. The button asks CacheCleaner to delete each checked kind, and each
 * delete answers with a message carrying the freed bytes. pendingDeletes counts the open requests,
 * and the last answer opens the result page. onDestroy unregisters the handler, so later messages
 * no longer reach this screen.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.resultpage.NewResultPageActivity;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import unnamed.ActivityNavigator;
import unnamed.CacheCleaner;
import unnamed.CleanRecordStore;
import unnamed.JunkItem;
import unnamed.SizeFormatter2;

/**
 * Junk clean: scans the junk folders through {@link CacheCleaner}, lists each kind of junk, and deletes it.
 */
public class NewJunkCleanActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;
    /**
     * Rebuilt by showJunk in the same order as the rows. clean walks it to pick what to delete,
     * matching each item to CacheCleaner's map by its title.
     */
    private final ArrayList<JunkItem> junkItems = new ArrayList<>();
    /**
     * Number of delete requests still waiting for a 70017 answer; clean sets it and the handler
     * counts it down.
     */
    private int pendingDeletes;
    /**
     * Sum of the bytes reported by the answered deletes, formatted for the result page in
     * finishClean.
     */
    private long freedSize;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch the views
     * whatever thread sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 70014 carries a status text in msg.obj, shown through String.valueOf, so a null
                // obj prints "null".
                case 70014:
                    statusView.setText(String.valueOf(msg.obj));
                    break;
                // Both codes rebuild the list from CacheCleaner's current sizes; showJunk clears
                // first, so a repeated message does not duplicate rows.
                case 70002:
                case 70003:
                    showJunk();
                    break;
                case 70017:
                    // Example: with two kinds requested, pendingDeletes starts at 2. Answers of
                    // 1200 and 800 bytes bring freedSize to 2000 and the count to 0, which
                    // finishes the clean.
                    freedSize += msg.getData().getLong(CacheCleaner.StorageKeys.KEY_SIZE);
                    pendingDeletes--;
                    if (pendingDeletes <= 0) {
                        finishClean();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_junk_clean);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);
        actionButton.setOnClickListener(v -> clean());

        // Registering before startCleanup means messages sent once the scan starts can reach this
        // handler.
        CacheCleaner.getInstance().registerHandler(handler);
        CacheCleaner.getInstance().startCleanup();
    }

    private void showJunk() {
        progressBar.setVisibility(View.GONE);
        junkItems.clear();
        listView.removeAllViews();
        // One row per key of getAllSizes, the map from a junk kind's title to an inner map whose
        // keys clean passes as the files to delete. The shown size comes from getSizeOf for that
        // title.
        for (Map.Entry<String, Map<String, Long>> entry : CacheCleaner.getInstance().getAllSizes().entrySet()) {
            SizeFormatter2.FormattedSize size = SizeFormatter2.formatSize(CacheCleaner.getInstance().getSizeOf(entry.getKey()));
            // The last argument is the flag clean reads through isCheck; nothing on this screen
            // changes it afterwards.
            JunkItem item = new JunkItem(entry.getKey(), 0, new Pair<>(size.getValue(), size.getUnit()), 0, true);
            junkItems.add(item);
            TextView row = new TextView(this);
            row.setText(item.getTitle() + "  " + item.getJunkCount().getFirst() + item.getJunkCount().getSecond());
            listView.addView(row);
        }
        statusView.setText(SizeFormatter2.formatSize(CacheCleaner.getInstance().getTotalSize()).toString());
        actionButton.setEnabled(true);
    }

    private void clean() {
        actionButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        freedSize = 0;
        pendingDeletes = 0;
        // Sizes are read again at click time. An item whose title is no longer in the map, or
        // whose map is empty, sends no request.
        Map<String, Map<String, Long>> sizes = CacheCleaner.getInstance().getAllSizes();
        for (JunkItem item : junkItems) {
            Map<String, Long> files = sizes.get(item.getTitle());
            if (item.isCheck() && files != null && !files.isEmpty()) {
                pendingDeletes++;
                CacheCleaner.getInstance().requestDelete(new ArrayList<>(files.keySet()), item.getTitle());
            }
        }
        // With nothing to delete no answer will come, so the result page opens straight away with
        // 0 bytes freed.
        if (pendingDeletes == 0) {
            finishClean();
        }
    }

    private void finishClean() {
        CleanRecordStore.getInstance().setLastJunkScanTime(System.currentTimeMillis());
        // Result type 1, with the freed size formatted by SizeFormatter2; the target extra from
        // the launching intent is passed on.
        NewResultPageActivity.start(1, SizeFormatter2.formatSize(freedSize).toString(),
                getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET), null, null, null, this, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so CacheCleaner stops delivering to this
        // handler.
        CacheCleaner.getInstance().release(handler);
        super.onDestroy();
    }
}
