/*
 * Reports an ARPU value for ad loaders of position type 4 or 6. It asks EcpmStatistics
 * asynchronously, passing the loader's type, source type, position id and eCPM, then logs the
 * returned value and passes its string form to the callback. Null loaders and other types get no
 * callback.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * ecpm
 */
public class EcpmReportHandler implements AdCountCallbackHolder {

    private static final String TAG = StringLookup.decodeText("");

    @Override
    public void reportLoaderEcpm(AdLoader loader, AdCountCallbackHolder.ArpuCallback callback) {
        if (loader == null) {
            return;
        }
        int type = loader.getPositionType();
        // Loaders of any other position type return without calling the callback.
        if (type == 6 || type == 4) {
            EcpmStatistics.getInstance().getEcpmAsync(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), bigDecimal -> {
                LogUtils.logd(TAG, StringLookup.decodeText("") + loader.getPositionId());
                LogUtils.logd(TAG, StringLookup.decodeText("") + bigDecimal.toString());
                callback.onArpuUpdated(bigDecimal.toString());
            });
        }
    }

    @Override
    public void cancel(AdCountCallbackHolder.ArpuCallback callback) {

    }

    @Override
    public int getPriority() {
        // Fixed priority value that the AdCountCallbackHolder contract exposes.
        return 7;
    }
}
