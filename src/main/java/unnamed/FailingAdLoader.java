/*
 * Ad loader that never produces an ad. Once initialisation is done it records a load failure and
 * hands control to the next loader in the chain. Its show step does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class FailingAdLoader extends AdLoader {

    public FailingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String source) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, source);
    }

    @Override
    public void loadAfterInit() {
        // The failure stat is recorded before loadNext, so it is logged for this source before the
        // chain moves on.
        loadFailStat(StringLookup.decodeText(""));
        loadNext();
    }

    /**
     * Left empty because this loader never has an ad to show.
     */
    @Override
    public void doShow(Activity activity) {}
}
