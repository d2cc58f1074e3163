/*
 * Abstract base for a kind of Mustang loader. The constructor hands every argument unchanged to
 * BaseMustangLoader, and getAdSourceType reports INTERACTION. Subclasses are therefore classed as
 * interaction ads unless they override that method, and they supply the loading and showing
 * themselves.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.mustangcore.adloaders.BaseMustangLoader;

/**
 * The base of the self-rendered (自渲染) ads: the loaded ad is drawn by the app itself and shown over the activity
 * through {@link #renderNativeInteraction}.
 */
public abstract class NativeAdBase extends BaseMustangLoader {

    public NativeAdBase(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String unionCode) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, unionCode);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
