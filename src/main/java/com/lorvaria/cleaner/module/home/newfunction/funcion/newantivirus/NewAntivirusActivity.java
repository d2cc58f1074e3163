/*
 * Reads the installed apps on a background thread, then on the main thread fills a list with one
 * text row per app and shows the count. The action button stamps the scan time in CleanRecordStore
 * and sends that count to the result page as type 4. scannedCount is the only state shared between
 * showApps and finishScan, so if finishScan runs before showApps the count sent is 0.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.resultpage.NewResultPageActivity;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AppInfoDao;
import unnamed.CleanRecordStore;
import unnamed.PackageDetails;

/**
 * Virus scan: goes through the installed apps (read by {@link AppInfoDao}), lists each one checked,
 * then records the scan and opens the result page.
 */
public class NewAntivirusActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;
    private int scannedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_antivirus);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);
        actionButton.setOnClickListener(v -> finishScan());

        // The scan runs off the main thread, and the result is posted back with runOnUiThread
        // because views may only be touched there. A null result becomes an empty list, so
        // showApps always gets a list.
        new Thread(() -> {
            AppInfoDao dao = new AppInfoDao(this);
            ArrayList<PackageDetails> apps = dao.scanInstalledApps();
            // The dao is released right after its single scan call and before any UI work, so it
            // is not held while the list is built.
            dao.release();
            runOnUiThread(() -> showApps(apps == null ? new ArrayList<>() : apps));
        }).start();
    }

    private void showApps(ArrayList<PackageDetails> apps) {
        // The scan may finish after the user has left the screen; returning here skips adding
        // views to an activity that is closing.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        for (PackageDetails app : apps) {
            TextView row = new TextView(this);
            row.setText(app.getLabel() + "  " + app.getPackageName());
            listView.addView(row);
        }
        scannedCount = apps.size();
        statusView.setText(String.valueOf(scannedCount));
        actionButton.setEnabled(true);
    }

    private void finishScan() {
        CleanRecordStore.getInstance().setLastVirusScanTime(System.currentTimeMillis());
        // The second argument is the count as text, for example "37" for 37 apps. The target extra
        // from the launching intent is passed on unchanged.
        NewResultPageActivity.start(4, String.valueOf(scannedCount),
                getIntent().getStringExtra(ActivityNavigator.EXTRA_TARGET), null, null, null, this, false);
        finish();
    }
}
