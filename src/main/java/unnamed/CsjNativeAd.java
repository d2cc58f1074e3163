/*
 * Adapts a TTNativeAd into the NativeAd result type, reading title, description, icon, images and
 * source straight from the wrapped ad, with looked-up fallback text for the button. Registration
 * hands the views to the ad for click and impression tracking. It attaches a download listener
 * built from the stored loader, and routes the ad's click and show callbacks to notifyAdClick and
 * notifyAdShow. unRegisterView destroys the wrapped ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjcore.R;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeAd extends NativeAd<TTNativeAd> {

    /**
     * Loader kept only to build the download listener each time the list overload of doRegister
     * runs.
     */
    private AdLoader adLoader;

    public CsjNativeAd(TTNativeAd ttNativeAd, IAdListener adListener, AdLoader adLoader) {
        super(ttNativeAd, adListener);
        this.adLoader = adLoader;
    }

    @Override
    public String getIconUrl() {
        // The icon may be absent, in which case no URL is returned.
        TTImage ttImage = mNativeAdObj.getIcon();
        if (ttImage != null) {
            return ttImage.getImageUrl();
        }
        return null;
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_module_csj_ad_tag;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }


    @Override
    public String getBtnText() {
        String text = mNativeAdObj.getButtonText();
        // TextUtils.isEmpty covers both null and "", so either case falls back to the looked-up
        // text.
        if (TextUtils.isEmpty(text)) {
            text = StringLookup.decodeText("");
        }

        return text;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built lazily on the first call and cached, so later calls return the same list; a null
        // image list from the ad yields an empty list rather than null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<TTImage> list = ((TTNativeAd) mNativeAdObj).getImageList();
            if (list != null) {
                for (TTImage ttImage : list) {
                    mImageUrlList.add(ttImage.getImageUrl());
                }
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
    public boolean isIsApp() {
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View view) {
        boolean isMethodOverride = false;
        try {
            // Reflection probe on NativeAd for a method with the looked-up name taking ViewGroup
            // and List; only when the lookup throws is the single view wrapped in a list and
            // passed to the list overload.
            NativeAd.class.getDeclaredMethod(StringLookup.decodeText(""), ViewGroup.class, List.class);
            isMethodOverride = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!isMethodOverride) {
            LogUtils.logw(null, StringLookup.decodeText(""));
            List<View> list = new ArrayList<>();
            list.add(view);
            doRegister(container, list);
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> views) {
        // Does nothing when the ad object is null or no views are given, so views.get(0) below
        // always has an element.
        if (mNativeAdObj != null && views != null && views.size() > 0) {

            // With no container, the first view stands in if it is a ViewGroup, otherwise its
            // parent is cast to ViewGroup.
            if (container == null) {
                View v = views.get(0);
                if (v instanceof ViewGroup) {
                    container = (ViewGroup) v;
                } else if (v.getParent() != null) {
                    container = (ViewGroup) v.getParent();
                } else {
                    container = null;
                }
            }

            // The same views serve as both click and creative views, each in its own copy, so
            // neither list is shared with the caller or with each other.
            List<View> clickViews = new ArrayList<>(views);
            List<View> creativeViews = new ArrayList<>(views);

            // Set before registration so a new listener is in place for this registration.
            mNativeAdObj.setDownloadListener(new InstallReminderListener(adLoader));
            ((TTNativeAd) mNativeAdObj).registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View pView, TTNativeAd pAd) {
                    notifyAdClick();
                }

                @Override
                public void onAdCreativeClick(View pView, TTNativeAd pAd) {
                    notifyAdClick();
                }

                @Override
                public void onAdShow(TTNativeAd pAd) {
                    notifyAdShow();
                }
            });
        }
    }

    @Override
    public void unRegisterView() {
        try {
            // Any exception from destroy is swallowed, so unregistering never throws to the
            // caller.
            mNativeAdObj.destroy();
        } catch (Exception ex) {
            // failures while destroying the ad are ignored
        }
    }
}
