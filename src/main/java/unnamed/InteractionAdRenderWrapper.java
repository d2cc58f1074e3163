/*
 * Adds the interstitial render interface to the native-ad render wrapper. The same renderer goes
 * to the superclass and to this field, and the countdown view and countdown updates are forwarded
 * to it.
 */
package unnamed;

import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    /**
     * 插屏广告渲染器
     */
    public final IInteractionAdRender renderer;

    public InteractionAdRenderWrapper(IInteractionAdRender report) {
        super(report);
        this.renderer = report;
    }

    @Override
    public TextView getCountdownTV() {
        return renderer.getCountdownTV();
    }

    @Override
    public void renderCountdownTime(int countdown) {
        renderer.renderCountdownTime(countdown);
    }
}
