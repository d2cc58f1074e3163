/*
 * Loads a splash ad through the bytedance open ad SDK, reports its lifecycle to the shared
 * IAdListener, and optionally runs the click-eye flow that shrinks the finished splash into a
 * small icon view. loadAd builds the AdSlot, either sized for the icon variant or from
 * buildAdSlot, and requests the ad with a 5000 ms timeout. A failure or timeout hands off to
 * loadNext. A successful load stores the ad, wires click-eye, notifies the listener and attaches
 * the download and interaction listeners. doShow must come after a successful load to place the
 * splash view. The nested SplashClickEye and the ClickEyeManager singleton share the splash ad,
 * its view and a support flag across callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdWorker extends AbstractAdRequest {

    /**
     * Null until onSplashAdLoad assigns it, and getAdTarget, doShow and getAdvertisersInformation
     * all read it.
     */
    private TTSplashAd splashAd;

    /**
     * Copied from the position config; it selects the icon-sized slot in loadAd, enables click-eye
     * wiring on load and gates showDebugToast.
     */
    private boolean useIcon;

    /**
     * Set only when showSplashClickEye runs with an Activity context; onAdClicked reads it to
     * remove the icon view.
     */
    private SplashClickEye clickEye;

    private ClickEyeManager clickEyeManager;

    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionBean, IAdListener adListener, AdWorkerParams adWorkerParams, String positionType) {
        super(context, adSource, positionBean, adListener, adWorkerParams, positionType);

        useIcon = positionBean.isUseIcon();
    }

    /**
     * Runs on skip and on time-over for icon positions; it always logs the SDK support flag but
     * shows a toast only in debug builds when click-eye is unsupported.
     */
    private void showDebugToast() {
        if (useIcon) {
            boolean supportSplashClickEye = TTSplashUtil.isSupportSplashClickEye();
            String words = StringLookup.decodeText("") + supportSplashClickEye;
            LogUtils.logw(null, words);
            if (SceneAdSdk.isDebug() && !supportSplashClickEye) {
                Toast.makeText(context, words, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Click-eye needs an Activity for its decor view and the soft-referenced host, so a plain
     * Context only logs an error and leaves clickEye null.
     */
    private void showSplashClickEye(TTSplashAd splashAd, View splashView) {
        if (splashAd == null || splashView == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            splashAd.setSplashClickEyeListener(clickEye = new SplashClickEye(activity, splashAd, params.getBannerContainer(), params.isShouldShowTTSplashAnim()));
            clickEyeManager = ClickEyeManager.getInstance();
            // Registers the ad, its view and the window decor view in the singleton, and
            // onSplashClickEyeAnimationFinish later clears them.
            clickEyeManager.setSplashInfo(splashAd, splashView, activity.getWindow().getDecorView());
        } else {
            LogUtils.loge(AD_LOG_TAG, StringLookup.decodeText(""));
        }
    }

    @Override
    public void loadAd() {

        AdSlot splashSlot = null;
        // 加载开屏广告
        if (useIcon) {
            // 是否带图标者的广告位
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            // Sizing example: the size starts at 1080x1920. A measured 720x1280 container replaces
            // it with 720x1280, and an unmeasured container (width 0) replaces it with the app
            // screen size. With no container the size stays at 1080x1920.
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            // A bid is attached only when one is present; otherwise the slot is a plain code-id
            // request.
            if (!TextUtils.isEmpty(bid)) {
                builder.withBid(bid);
            }

            splashSlot = builder.build();
        } else {
            splashSlot = buildAdSlot();
        }

        AdSlot finalSplashSlot = splashSlot;
        // The trailing 5000 is the load timeout in milliseconds; when it expires, onTimeout fires
        // instead of onSplashAdLoad.
        createAdNative2().loadSplashAd(finalSplashSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // Falls through to the next ad source first, then records the failure with the SDK
                // error code and message joined into one string.
                loadNext();

                loadFailStat(i + StringLookup.decodeText("") + s);
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onTimeout() {
                loadNext();

                loadFailStat(StringLookup.decodeText(""));
                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                // Stored before anything else so later callbacks and getAdTarget see the loaded
                // ad.
                splashAd = ad;

                fillStatisticsExtras(splashAd.getMediaExtraInfo());

                if (useIcon) {
                    LogUtils.logw(AD_LOG_TAG, StringLookup.decodeText(""));
                    // 带图标者
                    showSplashClickEye(splashAd, splashAd.getSplashView());
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                }

                // The listener hears onAdLoaded before the download and interaction listeners are
                // attached in this same callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // 设置 App 下载监听，使用该监听回调可以获取到开屏广告 App 下载以及安装完成的回调
                splashAd.setDownloadListener(new InstallReminderListener(SplashAdWorker.this));

                // 设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        // Removes the icon view on click and nulls it so a second click does not
                        // try to remove it again; plain splash ads never set clickEye.
                        if (clickEye != null && clickEye.clickEyeView != null) {
                            // 如果是普通的开屏广告没有 clickEye，则不需要删除
                            TTSplashUtil.removeFromParent(clickEye.clickEyeView);
                            clickEye.clickEyeView = null;
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    // A skip is reported as a close.
                    @Override
                    public void onAdSkip() {

                        showDebugToast();

                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    // Reaching the end of the countdown is reported as video finish, not as a
                    // close.
                    @Override
                    public void onAdTimeOver() {

                        showDebugToast();

                        if (adListener != null) {
                            adListener.onVideoFinish();

                        }
                    }
                });
            }



        }, 5000);
    }

    @Override
    public String getAdSourceKey() {
        // The bidding token is always built from the default slot, even for icon positions that
        // load with a different slot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    @Override
    public Object getAdTarget() {
        return splashAd;
    }

    /**
     * Reads a private field declared on the ad's runtime class, then invokes a no-argument
     * declared method on that field's value and casts the result to JSONObject. A missing member,
     * a null ad or a non-JSON result throws out of the method.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象的私有字段
        Field field = splashAd.getClass().getDeclaredField(StringLookup.decodeText(""));
        field.setAccessible(true);
        Object fieldValue = field.get(splashAd);

        Method infoMethod = fieldValue.getClass().getDeclaredMethod(StringLookup.decodeText(""));
        return (JSONObject) infoMethod.invoke(fieldValue);
    }

    @Override
    public void doShow(Activity activity) {

        // Adding only when the view has no parent keeps a repeated call from adding a view that
        // already belongs to a parent, which Android rejects.
        if (splashAd != null && splashAd.getSplashView().getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(splashAd.getSplashView());
        }
    }

    /**
     * Click-eye listener for one loaded splash ad; the SDK calls it for the support check and for
     * the start and end of the icon animation.
     */
    public static class SplashClickEye implements ISplashClickEyeListener {

        /**
         * Held softly so this listener does not keep the Activity alive; startClickEye returns
         * early if it has been cleared.
         */
        private SoftReference<Activity> activityRef;
        private TTSplashAd splashAd;
        private View container;
        private boolean shouldShowAnim;

        /**
         * Created by startClickEye and removed either here when the animation finishes or by the
         * outer onAdClicked.
         */
        private View clickEyeView;

        public SplashClickEye(Activity activity, TTSplashAd splashAd, View container, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<Activity>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.shouldShowAnim = shouldShowAnim;
        }

        /**
         * 记录是否支持点睛，始终返回 false
         */
        @Override
        public boolean isSupportSplashClickEye(boolean splashClickEyeViewSupport) {

            // Saves the SDK's support answer in the singleton, where
            // onSplashClickEyeAnimationFinish reads it back.
            ClickEyeManager.getInstance().setSupportSplashClickEye(splashClickEyeViewSupport);

            // 返回true，才会触发onSplashClickEyeAnimationStart方法
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            // 动画开始的时候触发，已经开始飞入icon
            if (shouldShowAnim) {
                // 需要显示icon
                startClickEye();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // 飞入icon动画结束的回调
            ClickEyeManager manager = ClickEyeManager.getInstance();
            // The icon is removed only when it was requested and the SDK reported support; the
            // shared splash info is cleared in every case.
            boolean ready = manager.isSupportSplashClickEye();

            if (shouldShowAnim && ready) {
                LogUtils.logi(null, StringLookup.decodeText(""));
                TTSplashUtil.removeFromParent(clickEyeView);
            }

            manager.clearSplashInfo();

        }

        private void startClickEye() {

            // Both the host Activity and the ad are needed to place the icon; without either
            // nothing is shown.
            if (activityRef.get() == null || splashAd == null) {
                return;
            }
            if (container == null) {
                return;
            }
            // 在页面内容区域中展示点睛控件
            ClickEyeManager manager = ClickEyeManager.getInstance();
            // The Activity's content frame is passed as both parent arguments, so the icon is
            // placed inside the page content.
            ViewGroup decor = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
            clickEyeView = manager.showClickEye(container, decor, decor, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onTimeUpdate(int time) {

                }

                @Override
                public void onAnimationFinish() {
                    // Tells the SDK the icon animation ended, closing its side of the click-eye
                    // sequence.
                    if (splashAd != null) {
                        splashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }
    }
}
