/*
 * Scans the running apps through a QuickenModel view model and shows each app with its memory,
 * plus a count and a total. The model's LiveData app list drives the screen, and showApps runs
 * each time the list changes. The button stops the apps, records the time and opens the result
 * page with the app count. Subclasses change only layoutId, recordTime and resultType.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel;
import com.lorvaria.cleaner.module.home.resultpage.NewResultPageActivity;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.CleanRecordStore;
import unnamed.SizeFormatter2;

/**
 * Phone boost: lists the running apps (kept in {@link QuickenModel}, which the boost views read) and stops them.
 * The CPU cooler and power saving screens do the same with their own layout, record and result type.
 */
public class NewQuickenActivity extends AppCompatActivity {

    private QuickenModel quickenModel;
    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is called here, so a subclass layout must hold the same progress_bar,
        // tv_status, btn_action and ll_list ids that are looked up below.
        setContentView(layoutId());
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);

        // Scoped to this activity through ViewModelProvider, so the same model instance survives a
        // configuration change.
        quickenModel = new ViewModelProvider(this).get(QuickenModel.class);
        // Observing before scanApps is called lets the list the scan posts reach showApps.
        // LiveData also delivers the current value again to a recreated screen.
        quickenModel.getAppList().observe(this, this::showApps);
        actionButton.setOnClickListener(v -> runAction());
        quickenModel.scanApps(this);
    }

    private void showApps(ArrayList<BoostAppInfo> apps) {
        progressBar.setVisibility(View.GONE);
        // Example: two apps of 50 MB and 30 MB give the status "2 / " followed by the formatted 80
        // MB.
        long memory = 0;
        // Cleared first because the observer can fire more than once.
        listView.removeAllViews();
        for (BoostAppInfo app : apps) {
            memory += app.getMemorySize();
            TextView row = new TextView(this);
            row.setText(app.getAppName() + "  " + SizeFormatter2.formatSize(app.getMemorySize()));
            listView.addView(row);
        }
        statusView.setText(apps.size() + " / " + SizeFormatter2.formatSize(memory));
        actionButton.setEnabled(true);
    }

    private void runAction() {
        actionButton.setEnabled(false);
        // Read before boostApps runs; if the list has no value yet the count is 0.
        int count = quickenModel.getAppList().getValue() == null ? 0 : quickenModel.getAppList().getValue().size();
        quickenModel.boostApps(this);
        recordTime(System.currentTimeMillis());
        NewResultPageActivity.start(resultType(), String.valueOf(count), getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET),
                null, null, null, this, false);
        finish();
    }

    protected int layoutId() {
        return R.layout.activity_new_quicken;
    }

    /**
     * Default record for the phone boost; subclasses store the time under their own setting
     * instead.
     */
    protected void recordTime(long time) {
        CleanRecordStore.getInstance().setLastMiddleAccelerateTime(time);
    }

    /**
     * Result type 0 for the phone boost; the cooler returns 2 and power saving returns 3.
     */
    protected int resultType() {
        return 0;
    }
}
