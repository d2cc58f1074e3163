/*
 * Decorates an INativeAdRender so that its ad container sits inside a NativeAdContainer. The
 * constructor puts the wrapper in the original container's place in the layout tree.
 * getAdContainer then returns the wrapper, and every other call is forwarded to the wrapped
 * render. The wrapped render's own getAdContainer still returns the inner view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;

public class NativeAdRenderWrapper implements INativeAdRender {
    public final INativeAdRender render;
    public final NativeAdContainer adContainer;
    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
        ViewGroup adContainer = render.getAdContainer();
        // 用NativeAdContainer包住原容器，并替换原容器在父布局中的位置
        this.adContainer = new NativeAdContainer(adContainer.getContext());
        // Keeping the child index and layout params puts the wrapper exactly where the original
        // view was. With no parent, the wrapper stays detached.
        if (adContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            int index = parent.indexOfChild(adContainer);
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            // The view must leave its old parent before it is added to the wrapper, because a view
            // that has a parent can't be added to another one.
            parent.removeView(adContainer);
            parent.addView(this.adContainer, index, params);
        }
        this.adContainer.addView(adContainer);
    }
    @Override
    public Context getContext() {
        return render.getContext();
    }
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // The cast is unchecked: a caller that binds T to a type NativeAdContainer doesn't match
        // gets a ClassCastException at the call site.
        return (T) adContainer;
    }
    @Override
    public TextView getAdTitleTV() {
        return render.getAdTitleTV();
    }
    @Override
    public TextView getDesTV() {
        return render.getDesTV();
    }
    @Override
    public TextView getBtnTV() {
        return render.getBtnTV();
    }
    @Override
    @NonNull
    public View getClickView() {
        return render.getClickView();
    }
    @Override
    public ImageView getIconIV() {
        return render.getIconIV();
    }
    @Override
    public ImageView getBannerIV() {
        return render.getBannerIV();
    }
    @Override
    public ViewGroup getBannerContainer() {
        return render.getBannerContainer();
    }
    @Override
    public ImageView getAdTagIV() {
        return render.getAdTagIV();
    }
    @Override
    public View getCloseBtn() {
        return render.getCloseBtn();
    }
    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        render.setDisplayMarquee(displayMarquee);
    }
    @Override
    public int getAdContainerLayout() {
        return render.getAdContainerLayout();
    }
    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        render.setEnableDownloadGuide(enableDownloadGuide);
    }
    @Override
    public void setWrapHeight(boolean wrapHeight) {
        render.setWrapHeight(wrapHeight);
    }
    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }
}
