/*
 * Implements IComponentService with no behavior. Every setter, init and register method ignores
 * its arguments, every boolean query returns false and every object query returns null. Because
 * nothing is stored, a value passed to a setter is never seen by the matching getter.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

/**
 * 空实现，所有方法不做任何处理，返回默认值
 */
public class NoOpComponentService implements IComponentService {
    @Override
    public void requestConfigBySceneSdk() {

    }

    @Override
    public boolean canWriteLogFile() {
        // Log-file writing is reported as off whatever setWriteLogFile received.
        return false;
    }

    @Override
    public void setWriteLogFile(boolean b) {

    }

    @Override
    public boolean isSysCloseOldStyle() {
        return false;
    }

    @Override
    public void setSysCloseOldStyle(boolean b) {

    }

    @Override
    public boolean isSysShowSplashAd() {
        return false;
    }

    @Override
    public void setSysShowSplashAd(boolean b) {

    }


    @Override
    public boolean isSysShowFlowAD() {
        return false;
    }

    @Override
    public void setSysShowFlowAD(boolean b) {

    }

    @Override
    public boolean isLogcatEnabled() {
        return false;
    }

    @Override
    public void setLogcatEnabled(boolean b) {

    }

    @Override
    public boolean isIsHalfTimes() {
        return false;
    }

    @Override
    public void setIsHalfTimes(boolean b) {

    }

    @Override
    public boolean isDoubleDelayInitTime() {
        return false;
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean b) {
    }

    @Override
    public boolean isDoubleIntervalWhenWallpaperServiceAlive() {
        return false;
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean b) {
    }

    @Override
    public boolean isTestMode() {
        // Stays false even after updateTestMode(true).
        return false;
    }

    @Override
    public void updateTestMode(boolean testMode) {

    }

    @Override
    public boolean isOAEnabled() {
        return false;
    }

    @Override
    public void setOAEnabled(boolean OAEnabled) {

    }

    @Override
    public boolean isInitialized() {
        // Stays false even after either init overload, so callers checking it always see an
        // uninitialized service.
        return false;
    }


    @Override
    public String getVersion() {
        // Returns null rather than an empty string, so callers must check before using it.
        return null;
    }

    @Override
    public void registerCallbacks(Application application) {

    }

    @Override
    public void useCustomLockScreenStyle() {

    }

    /**
     * Handler objects passed to this and the other handler setters are dropped and never invoked.
     */
    @Override
    public void setTimeTaskHandler(ITimeTaskHandler mITimeTaskHandler) {

    }

    @Override
    public void setAutoStartHandler(IAutoStartHandler mIAutoStartHandler) {

    }

    @Override
    public void setRandomUrlEnable(boolean randomUrlEnable) {

    }

    @Override
    public void testPageResultReport() {

    }

    @Override
    public void setShownCountHandler(IShownCountHandler shownCountHandler) {

    }

    @Override
    public void setTestHandler(ITestHandler handler) {

    }

    /**
     * 获取contentId
     */
    @Override
    public String getContentId() {
        // Null even after init received a contentId or setContentId was called.
        return null;
    }

    /**
     * 设置contentId
     */
    @Override
    public void setContentId(String contentId) {

    }

    @Override
    public Application getApplication() {
        // No Application is kept, so this is null even after init or registerCallbacks.
        return null;
    }

    @Override
    public void init(Application application, String channel, String versionCode, boolean mIsDebug) {

    }

    /**
     * Both init overloads ignore every argument, including the debug flag.
     */
    @Override
    public void init(Application application, String channel, String versionCode, String contentId, boolean mIsDebug) {

    }

    /**
     * 设置壁纸服务类名
     */
    @Override
    public void setWallpaperServiceName(String name) {

    }



    /**
     * 获取壁纸服务类名
     */
    @Override
    public String getWallpaperServiceName() {
        // Null even after setWallpaperServiceName.
        return null;
    }

    @Override
    public void setNewSceneOSEnable(boolean newY) {

    }

    @Override
    public boolean isNewSceneOSEnable() {
        // Always false, whatever setNewSceneOSEnable received.
        return false;
    }
}
