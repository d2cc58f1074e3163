package c.x.s.ig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.x.s.ig.R;
import com.xmiles.sceneadsdk.base.BaseActivity;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

import unnamed.AdPrefsUtils;
import unnamed.GuideManager;
import unnamed.PositionConfigFlags;
import unnamed.ProcessUtils;
import unnamed.StatEventBuilder;
import unnamed.StringLookup;

public final class InsideGuideInstallActivity extends BaseActivity {
    private static final String EXTRA_APK_PATH = StringLookup.decodeText("");
    private static final String EXTRA_PACKAGE_NAME = StringLookup.decodeText("");

    private static final long COUNTDOWN_MILLIS = 3000;

    private String packageName;
    private String apkPath;
    private CountDown countDownTimer;
    private TextView countTimerView;
    private ImageView closeView;
    private boolean destroyed = false;

    public static void guideInstallApp(Context context, String apkPath, String pkgName) {
        Intent intent = new Intent(context, InsideGuideInstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EXTRA_APK_PATH, apkPath);
        intent.putExtra(EXTRA_PACKAGE_NAME, pkgName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_install);

        destroyed = false;

        Intent intent = getIntent();
        if (intent != null) {
            apkPath = intent.getStringExtra(EXTRA_APK_PATH);
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        }

        countTimerView = findViewById(R.id.countTimer_tv);
        closeView = findViewById(R.id.close_iv);

        ImageView imageView = findViewById(R.id.image_iv);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (apkPath != null && !apkPath.trim().equals("")) {
                    try {
                        ProcessUtils.installApk(InsideGuideInstallActivity.this, new File(apkPath));
                    } catch (Exception e) {
                        LogUtils.loge(InsideGuideInstallActivity.class.getSimpleName(), e);
                    }
                }

                GuideManager manager = GuideManager.getInstance(InsideGuideInstallActivity.this);
                manager.reportGuide(manager.check());

                PositionConfigFlags flags = manager.getHolder();
                if (flags!= null) {
                    flags.setSubtitle(packageName);
                }

                StatEventBuilder.create()
                        .setSource(StringLookup.decodeText(""))
                        .setPage(manager.getCurrentPackageName())
                        .track();

                destroyed = true;
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Glide.with(this).load(AdPrefsUtils.getStoredString(this)).into(imageView);

        startCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDown(COUNTDOWN_MILLIS, 1000);
        }

        countDownTimer.cancel();

        countTimerView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);

        countDownTimer.start();
    }

    public class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!destroyed) {
                countTimerView.setText("" + (millisUntilFinished / 1000) + StringLookup.decodeText(""));
            }
        }

        @Override
        public void onFinish() {
            if (!destroyed) {
                countTimerView.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
