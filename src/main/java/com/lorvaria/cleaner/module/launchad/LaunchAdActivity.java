/*
 * Full-screen launch ad screen. onCreate injects the intent extra, makes the status bar
 * transparent, inflates the layout, logs and tracks the event, then registers itself with
 * StartupView as the finish callback and asks it to show. Because back is ignored, the screen
 * closes only when StartupView calls finishAd. The foreground flag is set true in onResume and
 * false in onStop.
 */
package com.lorvaria.cleaner.module.launchad;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.cleaner.R;

import unnamed.ARouterHelper;
import unnamed.AppForegroundMonitor;
import unnamed.BehaviorCounter;
import unnamed.EventTracker;
import unnamed.FinishAdCallback;
import unnamed.Logger2;
import unnamed.ResumeTracker;
import unnamed.StringLookup;

/**
 * 广告Activity
 */
@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity implements FinishAdCallback {

    public StartupView mStartupView;

    @Autowired(name = "BACK_INDEX_FROM_HOT_TYPE")
    public boolean back_index_from_hot_type;

    @Override
    public void finishAd() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads back_index_from_hot_type, which otherwise stays false.
        ARouterHelper.getInstance().inject(this);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, setStatusBarColor has effect only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_launch_ad);
        Logger2.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
        EventTracker.track(StringLookup.decodeText(""));
        mStartupView = (StartupView) findViewById(R.id.startupview);
        // The callback is registered before requestShow, so a finish signal from StartupView
        // always reaches this activity.
        mStartupView.setFinishCallback(this);
        mStartupView.requestShow();
        BehaviorCounter.setActive(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onResume() {
        AppForegroundMonitor.getInstance().setInForeground(true);
        super.onResume();
        ResumeTracker.track(this);
    }

    @Override
    public void onStop() {
        AppForegroundMonitor.getInstance().setInForeground(false);
        super.onStop();
    }
}
