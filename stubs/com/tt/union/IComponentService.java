// Stand-in for com.tt.union.IComponentService (the maker's scene-OS component SDK, not served): the component service
// that SdkLauncher loads by reflection and configures; NoOpComponentService is the implementation used when it is absent.
package com.tt.union;

import android.app.Application;

/** Settings and start-up of the component SDK. */
public interface IComponentService {

    void requestConfigBySceneSdk();

    boolean canWriteLogFile();

    void setWriteLogFile(boolean b);

    boolean isSysCloseOldStyle();

    void setSysCloseOldStyle(boolean b);

    boolean isSysShowSplashAd();

    void setSysShowSplashAd(boolean b);

    boolean isSysShowFlowAD();

    void setSysShowFlowAD(boolean b);

    boolean isLogcatEnabled();

    void setLogcatEnabled(boolean b);

    boolean isIsHalfTimes();

    void setIsHalfTimes(boolean b);

    boolean isDoubleDelayInitTime();

    void setIsDoubleDelayInitTime(boolean b);

    boolean isDoubleIntervalWhenWallpaperServiceAlive();

    void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean b);

    boolean isTestMode();

    void updateTestMode(boolean testMode);

    boolean isOAEnabled();

    void setOAEnabled(boolean OAEnabled);

    boolean isInitialized();

    String getVersion();

    void registerCallbacks(Application application);

    void useCustomLockScreenStyle();

    void setTimeTaskHandler(ITimeTaskHandler mITimeTaskHandler);

    void setAutoStartHandler(IAutoStartHandler mIAutoStartHandler);

    void setRandomUrlEnable(boolean randomUrlEnable);

    void testPageResultReport();

    void setShownCountHandler(IShownCountHandler shownCountHandler);

    void setTestHandler(ITestHandler handler);

    String getContentId();

    void setContentId(String contentId);

    Application getApplication();

    void init(Application application, String channel, String versionCode, boolean mIsDebug);

    void init(Application application, String channel, String versionCode, String contentId, boolean mIsDebug);

    void setWallpaperServiceName(String name);

    String getWallpaperServiceName();

    void setNewSceneOSEnable(boolean newY);

    boolean isNewSceneOSEnable();

    /** Handler of the SDK's timed tasks. */
    interface ITimeTaskHandler {
    }

    /** Handler of the SDK's auto-start. */
    interface IAutoStartHandler {
    }

    /** Handler of the SDK's shown counts. */
    interface IShownCountHandler {
    }

    /** Handler of the SDK's test mode. */
    interface ITestHandler {
    }
}
