// Stand-in for com.xmiles.sceneadsdk.adcore.core.SceneAdParams (the maker's ad SDK, not served): the parameters an app
// starts the ad SDK with.
package com.xmiles.sceneadsdk.adcore.core;

import android.widget.RemoteViews;

import java.util.Collections;
import java.util.List;

import unnamed.ResultCallback;

/**
 * The parameters of the ad SDK: the ad networks' keys, the attribution switches and the app's listeners. Nothing
 * sets the keys here, so every key is empty and every switch off.
 */
public class SceneAdParams {

    private boolean isDebug;
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private boolean supportGroupPackages;
    private String activityChannel;
    private ResultCallback<Boolean> auditModeHandler;
    private PrivacyPolicyListener privacyPolicyListener;

    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String kuaiShouAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String tuiaAppKey;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String mustangAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private Class<?> mainActivityClass;
    private String bQGameAppid;
    private String bQGameAppHost;
    private int keepLiveNoticeSmallIcon;
    private String notificationContent;
    private boolean canShowNotification;
    private RemoteViews notificationContentView;
    private Object onNotificationEventListener;
    private boolean enableKeepLiveOnePixelActivity;
    private String rewardUnit;

    /** Told when the user withdraws consent to the privacy policy. */
    public interface PrivacyPolicyListener {
        void onPrivacyRevoked();
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    /** Whether the app's ad config is asked for by its package group rather than by the app alone. */
    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /** Told whether the app entered the audit (review) mode. */
    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /** The keys given for the named ad network; none are given here. */
    public List<String> getKeysByAdSource(String sourceKey) {
        return Collections.emptyList();
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    /** The app's main screen, which the SDK's links may open. */
    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    /** The app id of the BaoQu game center. */
    public String getBQGameAppid() {
        return bQGameAppid;
    }

    /** The host of the BaoQu game center. */
    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    /** The small icon of the keep-alive notification; 0 when none is given. */
    public int getKeepLiveNoticeSmallIcon() {
        return keepLiveNoticeSmallIcon;
    }

    /** The text of the keep-alive notification. */
    public String getNotificationContent() {
        return notificationContent;
    }

    /** Whether the keep-alive notification may be shown. */
    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    /** The app's own layout of the keep-alive notification. */
    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    /** Told when the keep-alive notification is shown or tapped (the app's listener type; none is set here). */
    @SuppressWarnings("unchecked")
    public <T> T getOnNotificationEventListener() {
        return (T) onNotificationEventListener;
    }

    /** Whether the keep-alive one-pixel activity is used. */
    public boolean isEnableKeepLiveOnePixelActivity() {
        return enableKeepLiveOnePixelActivity;
    }

    /** The name of the reward unit (coins and the like). */
    public String getRewardUnit() {
        return rewardUnit;
    }
}
