/*
 * Adapts a TTNativeAd to the NativeAd base type. Text, icon and image getters read from the
 * wrapped ad, and getAdTag picks a tag image by comparing the platform string given at
 * construction. doRegister with a single click view uses reflection to check whether NativeAd
 * declares a method under a looked-up name taking ViewGroup and List. If it does not, the view is
 * wrapped in a list and the list version runs. That version needs an INativeAdRender stored as a
 * tag on the container, builds a TTViewBinder from the render's view ids and registers the
 * container's parent with the ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjmediationcore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 描述：csj信息流
 */
public class CsjNativeAd2 extends NativeAd<TTNativeAd> {

    /**
     * Set once in the constructor and read only by getAdTag.
     */
    private String platform;

    public CsjNativeAd2(TTNativeAd nativeAdObj, String platform, IAdListener listener) {
        super(nativeAdObj, listener);
        this.platform = platform;
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Becomes true only when the lookup succeeds; getDeclaredMethod sees methods declared on
        // NativeAd itself, not inherited ones.
        boolean hasMethod = false;
        try {
            //NativeAd未声明(ViewGroup, List)签名的对应方法时，转为列表注册
            NativeAd.class.getDeclaredMethod(StringLookup.decodeText(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the method is found, this overload does no registration of its own.
        if (!hasMethod) {
            LogUtils.logw(null, StringLookup.decodeText(""));
            List<View> list = new ArrayList<>();
            list.add(clickView);
            doRegister(container, list);
        }
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public int getAdTag() {
        LogUtils.logw(null, StringLookup.decodeText("")
                + AdTypeNames.getTypeName(mNativeAdObj.getAdNetworkPlatformId()));
        // Objects.equals tolerates a null platform; a null or unmatched value falls through to 0.
        if (Objects.equals(platform, StringLookup.decodeText(""))) {
            return R.mipmap.sceneadsdk_module_csj_mediation_gdt_tag;
        } else if (Objects.equals(platform, StringLookup.decodeText(""))) {
            return R.mipmap.sceneadsdk_module_csj_mediation_csj_tag;
        } else if (Objects.equals(platform, StringLookup.decodeText(""))) {
            return R.mipmap.sceneadsdk_module_csjmediation_baidu_tag;
        } else {
            return 0;
        }
    }

    @Override
    public String getBtnText() {
        // Interaction types 4 and 5 each choose their own label, and any other value gets the
        // third.
        int interactionType = mNativeAdObj.getInteractionType();
        return interactionType == 4 ? StringLookup.decodeText("") :
                interactionType == 5 ? StringLookup.decodeText("") :
                        StringLookup.decodeText("");
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached in mImageUrlList. A non-empty image list is copied
        // whole; otherwise a single non-empty image URL is used, and with neither the list stays
        // empty.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> imageList = mNativeAdObj.getImageList();
            if (imageList != null && imageList.size() > 0) {
                mImageUrlList.addAll(imageList);
            } else if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getSourceType() {
        return StringLookup.decodeText("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // True only for interaction type 4, the same value that picks the first label in
        // getBtnText.
        return mNativeAdObj.getInteractionType() == 4;
    }

    /**
     * 注册广告所有元素
     *
     * @param container    广告的容器
     * @param clickViewList 广告点击区域
     */
    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        if (null != mNativeAdObj) {
            Object tag = container.getTag(getRenderTagKey());
            // Without a render stored under the render tag key, registration is skipped and only
            // an error is logged.
            if (tag == null) {
                LogUtils.loge(null, StringLookup.decodeText(""));
                return;
            }
            INativeAdRender adRender = (INativeAdRender) tag;
            // The ad is registered on the parent of the render's ad container, not on the
            // container passed in.
            ViewGroup adContainer = (ViewGroup) adRender.getAdContainer().getParent();

            // Two separate copies of the caller's list are passed, one as click views and one as
            // creative views.
            ArrayList clickViewsCopy = new ArrayList<>(clickViewList);
            ArrayList creativeViewCopy = new ArrayList<>(clickViewList);
            //渲染模板view
            TTViewBinder.Builder builder = new TTViewBinder.Builder(adRender.getAdContainerLayout());
            // Each id is set only when the render provides that view, so missing views are left
            // out of the binder.
            if (adRender.getAdTitleTV() != null) {
                builder.titleId(adRender.getAdTitleTV().getId());
            }
            if (adRender.getDesTV() != null) {
                builder.decriptionTextId(adRender.getDesTV().getId());
            }
            if (adRender.getBtnTV() != null) {
                builder.callToActionId(adRender.getBtnTV().getId());
            }
            if (adRender.getBannerContainer() != null) {
                builder.mainImageId(adRender.getBannerContainer().getId());
            }
            if (adRender.getIconIV() != null) {
                builder.iconImageId(adRender.getIconIV().getId());
            }

            // The logo layout is bound only when getAdTagVG finds a tag view inside the ad
            // container.
            ViewGroup adTagView = getAdTagVG(adRender.getAdContainer());
            if (null != adTagView) {
                LogUtils.logi(null, StringLookup.decodeText(""));
                builder.logoLayoutId(adTagView.getId());
            }
            // The media view id is always the fixed video view resource, whatever the render
            // supplies.
            builder.mediaViewIdId(R.id.csj_mediation_video_view);
            mNativeAdObj.registerView(adContainer, clickViewsCopy, creativeViewCopy, builder.build());
        }
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
