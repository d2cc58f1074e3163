/*
 * Base for ad loaders that need an Activity. The constructor resolves one from the given context
 * and falls back to the top activity, and that result decides cache support and whether
 * checkActivityAvailable passes. When no activity is found, checkActivityAvailable moves on to the
 * next loader and records a load failure. notifyShowFailed passes show failures to the listener,
 * with a code and message only for IAdListener2 listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 广告加载器基类，定义了context为activity的公用方法
 */
public abstract class ActivityAdLoader2 extends AdLoader {

    public Activity activity;

    /**
     * Public, mutable default error code and message for subclasses to read or overwrite.
     */
    public int errorCode = -100;

    public String errorMessage = "\u672a\u77e5\u9519\u8bef";

    public ActivityAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);

        // If the context does not resolve to an activity, the top activity is used; activity can
        // still end up null.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an activity was resolved at construction.
        return activity != null;
    }

    public void notifyShowFailed(int statisticCode, String msg) {
        if (adListener != null) {
            // An IAdListener2 gets an ErrorInfo built from the code and message; other listeners
            // get the no-argument callback, so the code and message are dropped.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(statisticCode, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 检查activity是否可用，不可用时加载下一个
     */
    public boolean checkActivityAvailable() {
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Bingomobi\u4e0d\u652f\u6301\u4f7f\u7528\u975eActivity\u7c7b\u578b\u7684context\uff01");
            // Control passes to the next loader before the failure is recorded; false tells the
            // caller not to continue its own load.
            loadNext();
            loadFailStat("Bingomobi\u4e0d\u652f\u6301\u4f7f\u7528\u975eActivity\u7c7b\u578b\u7684context\uff01");
            // The toast naming the ad position id is shown only in debug mode.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "\u5e7f\u544a\u4f4d " + sceneAdId + " Bingomobi\u4e0d\u652f\u6301\u4f7f\u7528\u975eActivity\u7c7b\u578b\u7684context\uff01", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }
}
