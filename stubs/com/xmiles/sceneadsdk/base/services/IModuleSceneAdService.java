// Stand-in for com.xmiles.sceneadsdk.base.services.IModuleSceneAdService (the maker's ad SDK, not served): the ad SDK's
// core module: its parameters, versions, ids and event tracking.
package com.xmiles.sceneadsdk.base.services;

import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

import unnamed.ApplicationHolder;

/**
 * Service of the ad SDK's core module; unnamed.ServiceLocator creates and holds it.
 */
public interface IModuleSceneAdService extends ApplicationHolder {

    /** Whether the app started the SDK without parameters. */
    boolean isSceneAdParamEmpty();

    /** The third-party statistics channel the app names, or null. */
    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    /** Whether the user refused the use of the Android id. */
    boolean isDisableAndroidId();

    boolean hasCsjUroiSdkInit();

    /** Which of the servers the SDK talks to (0 the default one). */
    int getNetMode();

    String getMidInfoDeviceId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();

    void trackEvent(String eventName, JSONObject properties);

    /** The app's access key for signing requests. */
    String getAk();

    /** The app's secret key for signing requests. */
    String getSk();

    /** Reports an error event with its details. */
    void trackError(JSONObject properties);
}
