/*
 * Drives app startup for an ad SDK and Sensors analytics, with all state held in three static
 * fields. `attach` stores the `Application` and an `AdSdkManager`, runs `initialize`, schedules a
 * daily-state update and registers OS callbacks. `initialize` branches on the process: the main
 * process sets up analytics, schedules delayed checks and may call `startChannelCheck`, while
 * other processes may only init the SDK. `startChannelCheck` either reuses the stored channel
 * result or asks `SceneAdSdk` to prejudge the channel, and a non-natural result leads to
 * `startSdk` and keep-alive. `attach` must run first, because the start methods return early or
 * dereference the stored fields.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.KeepApplicationProxy;
import com.alibaba.fastjson.JSONObject;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.keeplive.MobAppActiveListener;
import com.xmiles.tool.network.response.IResponse;

public class AppBootstrap {

    /**
     * Set to true only by `startSdk` and reset to false by `initialize`; while true, `startSdk`,
     * `startWithChannel` and `startChannelCheck` return at once.
     */
    private static boolean launched;

    /**
     * Supplied by `attach`; `startSdk` and `startWithChannel` do nothing while it is null.
     */
    private static AdSdkManager callbacks;

    /**
     * Set by `attach` and passed to every SDK and analytics call here.
     */
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    /**
     * Runs the full SDK start for a channel that `checkActivation` got from the server. It records
     * timing, attaches and preloads `SceneAdSdk`, starts Sensors tracking, configures the
     * callbacks and finally sets the channel. It returns early when not attached or already
     * launched, and it does not itself set `launched`.
     */
    public static void startWithChannel(String channel) {
        if (callbacks == null || application == null || launched) {
            return;
        }

        String prefix = StringLookup.decodeText(MobAppActiveListener.isActiveByMob() ? "" : "");

        StatisticsHelper.trackElapsedTime(prefix + StringLookup.decodeText(""), prefix + StringLookup.decodeText("") + channel);

        callbacks.setLogEnabled(application, false);

        // The attach with the tool config service's scene-ad params comes before `preLoadAd`, so
        // the preload runs against an attached SDK.
        SceneAdSdk.applicationAttach(application, ServiceRouter.getInstance().getToolConfigService().getSceneAdParams());

        SceneAdSdk.preLoadAd();

        // Enables Sensors collection, identifies the user by client key and loads the remote super
        // properties.
        EventReporter.startTracking(application);

        callbacks.stopService(application);

        callbacks.setDebug(application, false);
        callbacks.initSdk(application);
        callbacks.setChannel(application, channel);

        // Both events are tagged with `AdDailyState`'s cached value, which `attach` refreshes 10
        // seconds after start.
        StatisticsHelper.trackEvent(AdDailyState.getCachedValue(), StringLookup.decodeText(""));
        StatisticsHelper.trackEvent(AdDailyState.getCachedValue(), StringLookup.decodeText(""));
    }

    public static AdSdkManager getCallbacks() {
        return callbacks;
    }

    /**
     * Called once from `attach` after both static fields are set. Keep-alive services start in
     * every process, but the analytics setup and delayed checks run only in the main process.
     */
    private static void initialize() {

        KeepAliveHelper.startServices(application);

        // The main process is the one whose name equals the package name; any other process takes
        // the else branch.
        String processName = ProcessUtils.getCurrentProcessName(application);
        if (processName.equals(application.getPackageName())) {
            if (TextUtils.isEmpty(AppSettingsCache.getValue())) {
                // value为空时不用android_id
                SceneAdSdk.disableAndroidId(application, true);
            }
            // `ChannelChecker` delivers `isNatureSensors` in a callback. Reporting is off when the
            // cached flag and natural both hold, or when flag A is unset. For example, cached
            // true, natural true, A true gives !(true || false) = false; cached false, A true
            // gives !(false || false) = true.
            ChannelChecker.check(isNatureSensors -> {
                boolean isOpenBiddingADUserProperty =
                        !(AppSettingsCache.isCachedFlag() && isNatureSensors
                                || !AppSettingsCache.isFlagA());
                EventReporter.init(application, isOpenBiddingADUserProperty, DebugGate.isEnabled());
                StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText("") + isOpenBiddingADUserProperty);
            });

            // Five seconds after start, logs one event only if the app is already active by Mob.
            MainHandler.postMainDelayed(() -> {
                if (MobAppActiveListener.isActiveByMob()) {
                    StatisticsHelper.trackEventDetails(StringLookup.decodeText(""),
                            StringLookup.decodeText(""), StringLookup.decodeText(""));
                }
            }, 5 * DateUtils.SECOND_IN_MILLIS);
            // At 13 seconds, records the launch count only when the app is not Mob-active,
            // `AdDailyState` is not ready, it is not in the foreground and it is in the
            // background; each earlier condition returns first.
            MainHandler.postMainDelayed(() -> {
                if (MobAppActiveListener.isActiveByMob()) {
                    return;
                }
                if (AdDailyState.isReady()) {
                    return;
                }
                if (ForegroundState.isForeground()) {
                    return;
                }
                if (ForegroundState.isBackground()) {
                    StatisticsHelper.trackLaunchCount();
                    DebugLog.errorWithTag(StringLookup.decodeText(""),
                            StringLookup.decodeText(""));
                }
            }, 13 * DateUtils.SECOND_IN_MILLIS);

            launched = false;

            // With flag C set, the channel check starts right away instead of waiting for another
            // caller.
            if (AppSettingsCache.isFlagC()) {
                AppBootstrap.startChannelCheck();
            }
        } else if (!TextUtils.isEmpty(AppSettingsCache.getValue()) && AppSettingsCache.isFlagA()) {
            // 非主进程
            ChannelChecker.check(isNatureSensors -> {
                // In a secondary process the SDK is initialised unless the channel is natural and
                // the cached flag is set.
                if (isNatureSensors && AppSettingsCache.isCachedFlag()) {
                    return;
                } else {
                    callbacks.initSdk(application);
                }
            });
        }
    }

    /**
     * Five seconds after being called, treats the app as activated if `AdDailyState` is ready or
     * Mob reports it active. Only then does it re-enable the Android id and request a config path
     * chosen by the Mob state. A non-empty channel from the response is passed to
     * `startWithChannel`.
     */
    private static void checkActivation() {
        MainHandler.postMainDelayed(() -> {

            final boolean isActivated = AdDailyState.isReady() ||  MobAppActiveListener.isActiveByMob();

            StatisticsHelper.trackElapsedTime(StringLookup.decodeText("") + isActivated, StringLookup.decodeText(isActivated ? MobAppActiveListener.isActiveByMob() ? "" : "" : ""));

            if (isActivated) {
                // Turns the Android id back on, undoing the disable that `initialize` applies when
                // no channel value is stored.
                SceneAdSdk.disableAndroidId(application, false, false);

                String channelKey =
                        StringLookup.decodeText(MobAppActiveListener.isActiveByMob()
                                ? "" : "");
                ConfigApi.getInstance().requestByPath(channelKey,
                        new IResponse<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // A parse or start error is only printed, so a bad response leaves
                                // the SDK unstarted without failing the callback.
                                try {
                                    String channel = response.getString(StringLookup.decodeText(""));
                                    if (!TextUtils.isEmpty(channel)) {
                                        AppBootstrap.startWithChannel(channel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                // A failed request is only recorded as a timing event; nothing
                                // retries it.
                                StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                            }
                        });
            }
        }, 5 * DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * Starts tracking and inits the SDK once. It returns early when not attached or already
     * launched, and sets `launched` at the end so later calls do nothing.
     */
    public static void startSdk() {
        if (callbacks == null || application == null || launched) {
            return;
        }

        callbacks.setLogEnabled(application, false);
        // The service is started only when the cached natural flag is false.
        if (!AppSettingsCache.isCachedFlag()) {
            callbacks.startService(application);
        }

        StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));

        EventReporter.startTracking(application);

        callbacks.stopService(application);

        callbacks.setDebug(application, false);

        callbacks.initSdk(application);

        launched = true;
    }


    /**
     * Calls `onAppCreate` unless the cached natural flag is set; `callbacks` must already be
     * attached.
     */
    public static void releaseResources() {
        if (!AppSettingsCache.isCachedFlag()) {
            callbacks.onAppCreate(application);
        }
    }

    /**
     * Fields are assigned before anything else, because `initialize` and the delayed tasks read
     * them.
     */
    public static void attach(Application application, AdSdkManager callbacks) {
        AppBootstrap.application = application;
        AppBootstrap.callbacks = callbacks;
        // An already enabled debug log is left on; otherwise the debug gate decides.
        if (!DebugLog.isEnabled()) {
            DebugLog.setEnabled(DebugGate.isEnabled());
        }
        StatisticsHelper.markStartTime();
        DebugGate.isEnabled();

        initialize();


        // After 10 seconds, marks the daily ad state as enabled for today, which later `isReady`
        // checks and `startWithChannel`'s events read.
        MainHandler.postMainDelayed(() -> {
            AdDailyState.setEnabled(true);
            AdDailyState.markToday();
        }, 10 * DateUtils.SECOND_IN_MILLIS);

        ServiceRouter.getInstance().getOSFunctionService().registerCallbacks(application);
    }

    /**
     * Decides whether to start the SDK from the channel result and returns early once launched.
     * With a stored channel value and flag A it rechecks through `ChannelChecker`. Otherwise it
     * asks `SceneAdSdk.prejudgeNatureChannel` and saves that result for later launches.
     */
    public static void startChannelCheck() {
        if (launched) {
            return;
        }

        if (!TextUtils.isEmpty(AppSettingsCache.getValue()) && AppSettingsCache.isFlagA()) {
            StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
            // When the stored result says natural, logging is enabled before the check.
            if (AppSettingsCache.isCachedFlag()) {
                callbacks.setLogEnabled(application, true);
            }
            ChannelChecker.check(new ChannelChecker.Callback() {
                @Override
                public void call(boolean isNatural) {
                    // A natural channel only records a timing event and starts nothing.
                    if (isNatural) {
                        StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        return;
                    }

                    StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    // The order matters: `startSdk` sets `launched` before `releaseResources`, and
                    // keep-alive runs only for a non-natural cached flag.
                    AppBootstrap.startSdk();
                    AppBootstrap.releaseResources();
                    if (!AppSettingsCache.isCachedFlag()) {
                        StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        KeepApplicationProxy.startKeepAlive(AppBootstrap.getApplication());
                    }
                }
            });

        } else {
            // First-time path: no stored channel value or flag A yet, so the channel is prejudged
            // remotely.
            StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));

            if (DebugGate.isEnabled()) {
                SceneAdSdk.deviceId(DeviceRequestInfo.getDeviceId(application));
            }
            callbacks.setLogEnabled(application, true);
            callbacks.setDebug(application, true);
            StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));

            SceneAdSdk.prejudgeNatureChannel(prejudgeNatureBean -> {
                // A null result or an empty activity channel falls to the else branch, which
                // stores natural = true and falls back to `checkActivation`.
                if (prejudgeNatureBean != null && !TextUtils.isEmpty(prejudgeNatureBean.activityChannel)) {
                    StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText("") + prejudgeNatureBean.activityChannel + StringLookup.decodeText("") + prejudgeNatureBean.isNatureChannel);

                    // Saved before the code check, so the `isCachedFlag` reads below and on later
                    // launches see this result.
                    AppSettingsCache.saveCachedFlag(prejudgeNatureBean.isNatureChannel);

                    // Only code 200 is acted on; any other code goes to `checkActivation`.
                    if (prejudgeNatureBean.code == 200) {

                        // For a non-natural channel, enables the Android id and stores the
                        // channel. It then registers the channel as a super property and sets flag
                        // A, so the next launch takes the `ChannelChecker` branch. Finally it
                        // starts the SDK and loads an ad whose success calls `releaseResources`.
                        if (!AppSettingsCache.isCachedFlag()) {
                            SceneAdSdk.disableAndroidId(application, false);
                            StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""),
                                    StringLookup.decodeText(""));
                            AppSettingsCache.setValue(prejudgeNatureBean.activityChannel);
                            // 注册激活渠道号
                            EventReporter.registerStringSuperProperty(prejudgeNatureBean.activityChannel);
                            AppSettingsCache.saveFlagA(true);
                            startSdk();
                            callbacks.loadAd(application, true, prejudgeNatureBean.activityChannel, prejudgeNatureBean.isNatureChannel, new IResponse<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                    AppBootstrap.releaseResources();
                                }

                                @Override
                                public void onFailure(String code, String message) {
                                }
                            });


                            if (!AppSettingsCache.isCachedFlag()) {
                                StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                                KeepApplicationProxy.startKeepAlive(application);
                            }
                        } else {
                            // A natural channel with code 200 only records a timing event.
                            StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        }
                    } else {
                        StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        checkActivation();
                    }
                } else {

                    AppSettingsCache.saveCachedFlag(true);
                    StatisticsHelper.trackElapsedTime(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    checkActivation();
                }
            });
        }

    }
}
