// Stand-in for com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity (the maker's ad SDK,
// not served): the screen that asks the user before an app download.
package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.xmiles.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

import unnamed.AdDownloadManager;

/**
 * Asks whether to download the app of the {@link CommonAdDownloadInfo} the intent carries: on OK the download
 * starts; either way the screen closes.
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CommonAdDownloadInfo info = findInfo();
        if (info == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(info.getAppName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> AdDownloadManager.getInstance(this)
                        .startDownloadTask(info.getDownloadUrl(), info.getAppName(), info.getPackageName(),
                                info.isNeedNotify()))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    private CommonAdDownloadInfo findInfo() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Serializable value = extras.getSerializable(key);
            if (value instanceof CommonAdDownloadInfo) {
                return (CommonAdDownloadInfo) value;
            }
        }
        return null;
    }
}
