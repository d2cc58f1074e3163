/*
 * Forwards ECPM values to an ARPU callback for ad loaders whose position type is 5, fetching each
 * value asynchronously from EcpmStatistics with the loader's position type, source type, position
 * id and current ECPM. The result is logged and its string form handed to the callback, cancel
 * does nothing, and getPriority reports 6.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;

public class EcpmReportingListener implements AdCountCallbackHolder {

    private static final String TAG = StringLookup.decodeText("");

    @Override
    public void cancel(ArpuCallback ecpmCallback) {

    }

    @Override
    public void reportLoaderEcpm(AdLoader loader, AdCountCallbackHolder.ArpuCallback callback) {
        // Null loaders and other position types are ignored, so the callback is never invoked for
        // them.
        if (loader == null) return;
        if (loader.getPositionType() == 5) {
            final String positionId = loader.getPositionId();
            EcpmStatistics.getInstance().getEcpmAsync(loader.getPositionType(), loader.getSource().getSourceType(), positionId,
                    loader.getEcpm(),
                    (BigDecimal ecpm) -> {
                        LogUtils.logd(TAG, StringLookup.decodeText("") + positionId);
                        LogUtils.logd(TAG,StringLookup.decodeText("")+ ecpm.toString());
                        callback.onArpuUpdated(ecpm.toString());
                    });
        }
    }

    @Override
    public int getPriority() {
        return 6;
    }

}
