/*
 * Scans off the main thread and builds the list by hand. loadApps disables the button and shows
 * the spinner. A worker thread reads the apps through a fresh AppInfoDao and releases it, then
 * showApps on the UI thread rebuilds one TextView row per app and shows the count. The scan runs
 * on every onResume, so the list refreshes after the user comes back from an uninstall prompt; the
 * button runs it again too.
 */
package com.lorvaria.cleaner.module.home.appmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.lorvaria.cleaner.R;

import unnamed.ActivityNavigator;
import unnamed.AppInfoDao;
import unnamed.PackageDetails;

/**
 * App manager: lists the user-installed apps (read by {@link AppInfoDao}); tapping one asks the system to uninstall it.
 */
public class AppManageActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button actionButton;
    private LinearLayout listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manage);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        listView = findViewById(R.id.ll_list);
        actionButton.setOnClickListener(v -> loadApps());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApps();
    }

    private void loadApps() {
        // Stays disabled until showApps finishes, so the button cannot start overlapping scans.
        actionButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            AppInfoDao dao = new AppInfoDao(this);
            ArrayList<PackageDetails> apps = dao.scanInstalledApps();
            dao.release();
            // A null result becomes an empty list, so showApps shows a count of 0 instead of
            // failing.
            runOnUiThread(() -> showApps(apps == null ? new ArrayList<>() : apps));
        }).start();
    }

    private void showApps(ArrayList<PackageDetails> apps) {
        // The worker may finish after the screen has started closing; its views are left alone in
        // that case.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        listView.removeAllViews();
        int count = 0;
        for (PackageDetails app : apps) {
            // system apps (pinned) cannot be uninstalled
            if (app.isPinned() || getPackageName().equals(app.getPackageName())) {
                continue;
            }
            // count covers only the rows shown, so pinned apps and this app itself are not
            // counted.
            count++;
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(app.getLabel() + "  " + app.getVersionName());
            row.setOnClickListener(v -> uninstall(app.getPackageName()));
            listView.addView(row);
        }
        statusView.setText(String.valueOf(count));
        actionButton.setEnabled(true);
    }

    private void uninstall(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // ACTION_DELETE with a package: URI opens the system's uninstall prompt; this screen
        // removes nothing itself.
        ActivityNavigator.startActivitySafely(this, intent);
    }
}
