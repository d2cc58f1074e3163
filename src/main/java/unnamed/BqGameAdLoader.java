/*
 * Configures a game SDK once per process and opens games through it. init validates the SDK params
 * and readies an ad source. It then waits on a background thread for two asynchronous loads: the
 * ad position config and a game response that carries the exit-popup switch. After both finish,
 * setupSdk builds a GameSdkConfig from the results, registers listeners that forward SDK events
 * and status to AdEventTracker, and the loader is marked initialized. Completion and failure reach
 * callers through MainHandler.runOnMainThread. initAndOpen chains init with openGameActivity.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.BqGameActivity;
import com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BqGameAdLoader {

    /**
     * Volatile so that callers of init and setupSdk see the value the worker thread sets. It
     * becomes true only after setupSdk has run.
     */
    private static volatile boolean initialized;
    /**
     * Written by the config callback, which may run on another thread, and read by the worker
     * after the latch opens.
     */
    private static volatile PositionConfigBean positionConfig;
    /**
     * Not volatile. It is written before countDown in the game callback and read after await, so
     * the CountDownLatch happens-before guarantee makes the write visible to the worker.
     */
    private static boolean exitPopupEnabled;
    /**
     * openGameActivity sets this only when it starts a game directly and clears it otherwise. The
     * status listener uses it to choose which value to report.
     */
    private static String currentAppId;
    private static final String logTag = StringLookup.decodeText("");


    /**
     * init holds the class lock only until the worker is submitted. A second call made before the
     * worker finishes therefore starts another worker. setupSdk's initialized check, run under the
     * same lock, lets only the first worker configure the SDK, but every worker still posts
     * onComplete.
     */
    public static synchronized void init(Application application, CompletionCallback2 callback) {
        // Once setup has run, callers get onComplete posted at once, with no reload.
        if (initialized) {
            postComplete(callback);
            return;
        }
        try {
            if (null == SceneAdSdk.getParams()) {
                throw new RuntimeException(StringLookup.decodeText(""));
            }
            String appHost = SceneAdSdk.getParams().getBQGameAppHost();
            String appid = SceneAdSdk.getParams().getBQGameAppid();
            if (TextUtils.isEmpty(appHost) || TextUtils.isEmpty(appid)) {
                throw new RuntimeException(StringLookup.decodeText(""));
            }
            // The ad source is initialized only if it exists and is not ready yet. A null lookup
            // is skipped.
            AdSource adSource = AdSourceManager.requireInstance().getAdSource(StringLookup.decodeText(""));
            if (adSource != null && !adSource.isReady()) {
                adSource.init(application, SceneAdSdk.getParams());
            }

            // A fresh thread pool is created per call, so the latch wait below never blocks the
            // caller's thread.
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // The count is 2, one for each load. Success and failure both count down, so
                    // await returns once both have answered, whatever the outcome. If either
                    // callback never fires, the worker waits indefinitely.
                    final CountDownLatch countDownLatch = new CountDownLatch(2);
                    AdConfigManager.getInstance(application).loadPositionConfig(StringLookup.decodeText(""), StringLookup.decodeText(""), new ConfigCallback() {
                        @Override
                        public void onConfigLoaded(PositionConfigBean positionConfigBean) {
                            BqGameAdLoader.setPositionConfig(positionConfigBean);
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onLoadFailed(int errorCode, String msg) {
                            // On failure positionConfig keeps its earlier value, which is null on
                            // the first run, and setupSdk then configures no ad ids.
                            countDownLatch.countDown();
                        }
                    });

                    BaoQuGameManager.getInstance().loadGame(new ResultCallback7<BaoQuGameResponse>() {
                        @Override
                        public void onSuccess(BaoQuGameResponse baoQuGameResponse) {
                            BqGameAdLoader.setExitPopupEnabled(baoQuGameResponse.isExitPopupSwitch());
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onFail(String msg) {
                            countDownLatch.countDown();
                        }
                    });
                    // After an interrupt the stack trace is printed and setup continues with
                    // whatever has loaded.
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Uses the same monitor as the synchronized init, so an init call cannot see a
                    // half-finished setup.
                    synchronized (BqGameAdLoader.class) {
                        BqGameAdLoader.applyPositionConfig(application, BqGameAdLoader.getPositionConfig());
                        BqGameAdLoader.setInitialized(true);
                    }
                    BqGameAdLoader.notifyComplete(callback);

                }
            });

        } catch (Exception e) {
            // Only errors thrown before the worker is submitted arrive here, such as missing
            // params or an empty host or appid. Errors inside the worker are not caught by this
            // block.
            postFail(callback, e);
            e.printStackTrace();
            return;
        }
    }

    public static PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public static PositionConfigBean setPositionConfig(PositionConfigBean positionConfigBean) {
        return positionConfig = positionConfigBean;
    }

    public static boolean setExitPopupEnabled(boolean baoQuGameResponse) {
        return exitPopupEnabled = baoQuGameResponse;
    }

    public static void applyPositionConfig(Application application, PositionConfigBean positionConfigBean) {
        setupSdk(application, positionConfigBean);
    }

    public static boolean setInitialized(boolean initialized) {
        return BqGameAdLoader.initialized = initialized;
    }

    public static void notifyComplete(CompletionCallback2 callback) {
        postComplete(callback);
    }


    public static String getCurrentAppId() {
        return currentAppId;
    }

    /**
     * The game opens only after a successful init. Init failure is ignored, and nothing opens.
     */
    public static void initAndOpen(final Application application, final String appId, final SceneAdPath path) {
        BqGameAdLoader.init(
                application,
                new CompletionCallback2() {
                    @Override
                    public void onComplete() {
                        BqGameAdLoader.openGameActivity(
                                application, appId, path);
                    }

                    @Override
                    public void onFail(String errMsg) {
                    }
                });
    }

    private static void setupSdk(Application application, PositionConfigBean positionConfigResponse) {
        // Guards against configuring the SDK twice when several workers reach this point.
        if (initialized) {
            return;
        }
        GameSdkConfig config = new GameSdkConfig();
        config.setExitPopupEnabled(exitPopupEnabled);

        config.setAppId(SceneAdSdk.getParams().getBQGameAppid());
        config.setAppHost(SceneAdSdk.getParams().getBQGameAppHost());
        // Each item's adType selects a slot, and unknown codes are ignored. Types 15 and 4 put the
        // same id into both their primary and second slots. A later item of the same type
        // overwrites an earlier one: for example, (2,"a") followed by (2,"b") leaves type 2
        // holding "b".
        GameSdkConfig.AdConfig adIdConfig = new GameSdkConfig.AdConfig();
        if (null != positionConfigResponse) {
            List<PositionConfigBean.PositionConfigItem> positions = positionConfigResponse.getAdConfig();

            for (PositionConfigBean.PositionConfigItem positionsBean : positions) {
                if (positionsBean == null) {
                    continue;
                }
                String adId = positionsBean.getAdId();
                switch (positionsBean.getAdType()) {
                    case 2:
                        {
                            adIdConfig.setType2AdId(adId);
                            break;
                        }
                    case 1:
                        {
                            adIdConfig.setType1AdId(adId);
                            break;
                        }
                    case 15:
                        {
                            adIdConfig.setType15AdId(adId);
                            adIdConfig.setType15SecondAdId(adId);
                            break;
                        }
                    case 5:
                        {
                            adIdConfig.setType5AdId(adId);
                            break;
                        }
                    case 4:
                        {
                            adIdConfig.setType4AdId(adId);
                            adIdConfig.setType4SecondAdId(adId);
                            break;
                        }
                    default:
                        break;
                }
            }
        }

        config.setAdConfig(adIdConfig);
        // Passes the SDK debug flag through, so game SDK logging follows the host SDK's mode.
        GameSdk.init(application, config, new GameSdkDelegate(), SceneAdSdk.isDebug());
        // Each SDK event is logged and then reported as a JSON payload that carries ext. A
        // JSONException is swallowed so the reporting cannot throw back into the SDK.
        GameSdk.setEventListener(new GameEventListener() {
            @Override
            public void onEvent(String eventType, String ext) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + eventType + StringLookup.decodeText("") + ext);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    jsonObject.put(StringLookup.decodeText(""), ext);
                    jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    AdEventTracker.getInstance(application).trackEventWithParams(StringLookup.decodeText(""), jsonObject);
                } catch (JSONException e) {

                }
            }
        });
        GameSdk.setStatusListener(new GameStatusListener() {
            @Override
            public void onStatus(String token, int ttlSeconds) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + token + StringLookup.decodeText("") + ttlSeconds);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringLookup.decodeText(""), ttlSeconds);
                    jsonObject.put(StringLookup.decodeText(""), token);
                    // The reported value depends on whether the last openGameActivity call started
                    // a game directly.
                    if (getCurrentAppId() != null) {
                        jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    } else {
                        jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    }
                    AdEventTracker.getInstance(application).trackEventOrNew(StringLookup.decodeText(""), jsonObject);
                } catch (JSONException e) {

                }
                // After reporting, the token is cached only when it is non-empty and its ttl is
                // above 60 seconds. A ttl of 61 is cached, while 60 is not.
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                if (ttlSeconds > 60) {
                    BaoQuGameManager.getInstance().setCachedToken(token);
                }
            }
        });
    }

    /**
     * Runs on the main thread and tolerates a null callback. The error text comes from
     * e.getMessage(), which can be null.
     */
    private static void postFail(final CompletionCallback2 callback, final Exception e) {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    private static void postComplete(final CompletionCallback2 callback) {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Below Lollipop this only shows a toast. If GameSdk.checkInitialized throws, the error is
     * logged and nothing opens.
     */
    public static void openGameActivity(Context context, String appId, SceneAdPath block) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils2.showToast(context, StringLookup.decodeText(""));
            return;
        }
        try {
            GameSdk.checkInitialized();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            return;
        }
        // Cleared before each open so later status reports reflect the latest launch.
        currentAppId = null;
        // The game starts directly only when appId is non-empty and GameSdk knows it. Otherwise
        // BqGameActivity opens with the path extra, and FLAG_ACTIVITY_NEW_TASK is needed because
        // context may not be an Activity.
        if (!TextUtils.isEmpty(appId) && GameSdk.hasGame(appId)) {
            GameSdk.startGame(appId);
            currentAppId = appId;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                jsonObject.put(StringLookup.decodeText(""), appId);
                jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                AdEventTracker.getInstance(context).trackEventWithParams(StringLookup.decodeText(""), jsonObject);
            } catch (JSONException e) {

            }
            return;
        } else {
            Intent intent = new Intent(context, BqGameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringLookup.decodeText(""), block);
            AppUtils2.startActivitySafely(context, intent);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
                AdEventTracker.getInstance(context).trackEventWithParams(StringLookup.decodeText(""), jsonObject);
            } catch (JSONException e) {

            }

        }
    }

}
