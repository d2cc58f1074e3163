/*
 * Turns a position-config load into a single ad id for a SimpleLoadCallback and posts each result
 * to the main thread through MainHandler. A non-empty config yields the ad id of its first ad
 * config. On an empty config or a load failure, the loader logs the problem, and dispatchResult
 * reports either the error or an id given earlier through setAdId. Load failures are also reported
 * to AdEventTracker with status 3.
 */
package unnamed;

import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public final class PositionAdLoader implements ConfigCallback {

    private final String            logPrefix;
    private final SimpleLoadCallback  callback;

    private String tag;
    private String adId;


    public PositionAdLoader(String adDescForLog, final SimpleLoadCallback callback) {
        this.logPrefix = adDescForLog;
        this.callback = callback;
    }


    /**
     * A preset adId wins over the error, so a failed load can still end in onAdIdLoaded. The id is
     * read when the runnable runs, and TextUtils.isEmpty treats null and "" alike.
     */
    private void dispatchResult(final int errorCode, final String errorMsg) {
        if (callback == null) {return;}
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run () {
                if(TextUtils.isEmpty(adId)){
                    callback.onLoadFailed(errorCode, errorMsg);
                }else{
                    callback.onAdIdLoaded(adId);
                }

            }
        });
    }


    @Override
    public void onLoadFailed(final int errorStatus, final String errorMsg) {
        LogUtils.loge(tag, logPrefix + errorMsg);
        AdEventTracker.getInstance(SceneAdSdk.getApplication()).reportAdStatus(
                3, logPrefix, "", "", errorMsg);

        dispatchResult(errorStatus, errorMsg);
    }


    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        if (config == null || config.getAdConfig() == null || config.getAdConfig().isEmpty()) {
            LogUtils.loge(tag, logPrefix + StringLookup.decodeText(""));
            // Code -1 marks a missing or empty config.
            dispatchResult(-1,StringLookup.decodeText(""));
            return;
        }
        LogUtils.logd(tag, logPrefix + StringLookup.decodeText(""));
        LogUtils.logd(tag, logPrefix + StringLookup.decodeText("") + config.getAdConfig()
                .toString());

        // Only index 0 is used. The preset adId plays no part on this path.
        final String configAdId = config.getAdConfig().get(0).getAdId();
        if (callback != null) {
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onAdIdLoaded(configAdId);
                }
            });
        }
    }

    /**
     * Acts as the fallback id for dispatchResult if it is set before the posted runnable runs.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Subclasses implement onAdIdLoaded. onConfigLoaded is final and empty, so a raw config never
     * reaches them, while onLoadFailed may be overridden.
     */
    public static abstract class SimpleLoadCallback implements ConfigCallback {

        public abstract void onAdIdLoaded(String adId);

        @Deprecated
        @Override
        public final void onConfigLoaded(PositionConfigBean config) {}

        @Override
        public void onLoadFailed(int errorStatus, String errorMsg) {}
    }
}
