/*
 * Adapts a Mintegral Campaign to the ad core's NativeAd. The text and image getters read the
 * campaign held as mNativeAdObj. doRegister binds the click view through the MBNativeHandler and
 * reports the show, and unRegisterView releases that binding for the container kept from
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Mintegral自渲染广告的数据：从广告活动（Campaign）读出标题、描述、图标和大图，并把点击视图注册给广告的handler。
 */
public class MintegralNativeAdData extends NativeAd<Campaign> {

    private final ViewGroup container;
    private final MBNativeHandler nativeHandler;
    private Activity activity;

    public MintegralNativeAdData(ViewGroup container, Campaign campaign, MBNativeHandler nativeHandler, IAdListener adListener) {
        super(campaign, adListener);
        this.container = container;
        this.nativeHandler = nativeHandler;
    }

    /** The activity the ad is shown in. */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAppDesc();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getAdCall();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached, so later calls return the same list; it holds only
        // the campaign's single image URL.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            mImageUrlList.add(mNativeAdObj.getImageUrl());
        }
        return mImageUrlList;
    }

    @Override
    public String getSourceType() {
        return "Mintegral";
    }

    @Override
    public void doRegister(ViewGroup container, View clickView) {
        // With no handler the view is not bound, but the show is still reported below.
        if (nativeHandler != null) {
            nativeHandler.registerView(clickView, mNativeAdObj);
        }
        notifyAdShow();
    }

    @Override
    public void unRegisterView() {
        if (nativeHandler != null) {
            // Unbinds using the container from the constructor, not the one passed to doRegister.
            nativeHandler.unregisterView(container, mNativeAdObj);
        }
    }
}
