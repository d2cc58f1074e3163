/*
 * Preloading runs only once at least 24 hours have passed by the FrequencyPrefs count. It loads
 * the preload config, parses it into plans and, if any plans exist, hands them to
 * AdDownloadManager on the main thread after a fixed delay.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.predownload.PreloadConfig;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 广告预加载管理类
 */

public class AdPreloader {

    /**
     * 30 * 1000 = 30000 ms, the wait postMainDelayed applies before the downloads are queued.
     */
    private static final int DELAY_MS = 30 * 1000;

    /**
     * Handed to queueDownloads as its retry limit.
     */
    private static final int MAX_RETRY_COUNT = 3;

    public static final int MIN_SDK_VERSION = 24;

    /**
     * 预加载广告
     */
    public static void preloadAds(Context context) {
        int elapsedHours = FrequencyPrefs.getElapsedHours(context);
        // A value of 23 logs the hours and returns before any config is loaded; 24 or more goes
        // on.
        if (elapsedHours < 24) {
            LogUtils.logw(null, StringLookup.decodeText("") + elapsedHours);
            return;
        }
        // 加载配置，再根据配置去加载广告，解析
        ConfigLoader.getInstance().loadPreloadConfig(context, new ResultCallback7<PreloadConfig>() {
            @Override
            public void onSuccess(PreloadConfig preloadConfig) {
                List preloadPlans = AdPlanParser.parsePlans(preloadConfig);
                LogUtils.logi(null, StringLookup.decodeText("") + preloadPlans.size());
                // An empty plan list is only logged, and nothing is posted.
                if (preloadPlans.size() > 0) {
                    LogUtils.logi(null, StringLookup.decodeText(""));
                    MainHandler.postMainDelayed(() -> {
                        AdDownloadManager.getInstance(context).queueDownloads(preloadPlans, MAX_RETRY_COUNT);
                    }, DELAY_MS);
                } else {
                    LogUtils.logi(null, StringLookup.decodeText(""));
                }
            }

            @Override
            public void onFail(String message) {
                // A failed config load is only logged and is not retried here.
                LogUtils.logi(null, StringLookup.decodeText("") + message);
            }
        });
    }

}
