/*
 * Shows an ad from a chain of ad loaders inherited from AdChainLoader, choosing what to show at
 * show time. A set listener takes over the whole call. Otherwise the returned loader is shown, or
 * it is swapped for another when it is marked for transfer. With no loader, the request passes up
 * to a parent group or ends in a show failure.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class AdShowHandler extends AdChainLoader {

    public AdShowHandler(AdShowParam config) {
        super(config);

        // The log prefix is built once here from the ad type, position ID and group name, and it
        // begins every log line below.
        logPrefix = StringLookup.decodeText("") + adType +
                StringLookup.decodeText("") + config.getPositionId() +
                StringLookup.decodeText("") + groupName +
                StringLookup.decodeText("");
    }

    @Override
    public void showWithActivity(Activity activity, int adCount) {
        LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));
        if (listener != null) {
            listener.showWithActivity(activity, adCount);
            return;
        }
        //查找链条中第一个有返回值的节点
        AdLoader adLoader = getSucceedLoaderOrNull();
        if (adLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));

            //判断该节点是否是transfer请求
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) && adLoader.isHasTransferShow()) {
                LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("")
                        + adLoader.getPositionId());

                boolean highEcpmPoolCache = adLoader.isHighEcpmPoolCache();
                AdLoader next = pickLoader(highEcpmPoolCache);
                if (next != null) {
                    LogUtils.logi(logTag, logPrefix + StringLookup.decodeText("") + next.getPositionId());

                    //移除当前节点，把新节点放到第一个节点的位置
                    removeLoader(adLoader);
                    moveLoaderToHead(next);

                    //重新调用，防止新节点也是transfer
                    showWithActivity(activity, adCount);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));

                    // With no replacement, the chain counts as not succeeded. The show failure is
                    // recorded on the loader and also reported to the listener.
                    hasSucceeded = false;
                    adLoader.showFailStat(StringLookup.decodeText(""));
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }
            } else {
                adLoader.toEntity(context, getAdWorker(), adParams, adListener)
                        .show(activity, adCount);
            }
        } else {
            // With no loader to show here, the parent group receives the same call, and the show
            // fails only when there is no parent.
            if (parentGroup != null) {
                LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));
                parentGroup.showWithActivity(activity, adCount);
            } else {
                LogUtils.logi(logTag, logPrefix + StringLookup.decodeText(""));
                hasSucceeded = false;
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }
        }
    }
}
