package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 原生广告渲染接口
 */
public interface NativeAdRenderer {

    /**
     * 渲染原生广告
     * @param ad 原生广告
     */
    void render(NativeAd<?> ad);

    void setRatio(float ratio);
}
