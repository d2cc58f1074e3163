/*
 * Gets the device OAID, hands it to SceneAdSdk, saves it in PreferenceStore2, and reports how the
 * first timed request went to SensorsTracker. init takes one of three paths. If an OAID is cached,
 * it is forwarded at once and refreshed in the background. If a retry is pending, activate step 4
 * is scheduled and a background request starts. Otherwise a timed OaidHelper request runs, and its
 * result is reported before the caller's runnable fires. The reported and retryPending flags are
 * stored in preferences and read back in the constructor, and the static requestStartTime stops
 * timed requests from overlapping.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInitManager {
    /**
     * Lazily created singleton. It is volatile so the double-checked locking in getInstance never
     * hands another thread a half-built instance.
     */
    private static volatile AdInitManager instance;

    private PreferenceStore2 prefs;
    private String oaid;
    private boolean reported;
    private boolean retryPending;

    /**
     * Holds -1 while no timed request is in flight. init sets it to the current elapsedRealtime
     * and reportRequestResult sets it back to -1. It is static, so every instance shares it.
     */
    public static long requestStartTime = -1;

    /**
     * Loads the cached OAID and both persisted flags, so a new instance continues where the stored
     * state left off.
     */
    public AdInitManager(Context context) {
        prefs = new PreferenceStore2(context, StringLookup.decodeText(""));
        oaid = prefs.getString(StringLookup.decodeText(""));
        reported = prefs.getBoolean(StringLookup.decodeText(""), false);
        retryPending = prefs.getBoolean(StringLookup.decodeText(""), false);
    }

    /**
     * Logs the elapsed time on every call, for example a start at 1000 ms and a callback at 1350
     * ms gives 350. The tracking event is sent only while reported is false, and that flag is
     * persisted right after sending.
     */
    private void reportRequestResult(Context context, int statusCode, String oaidValue) {
        long time = SystemClock.elapsedRealtime() - requestStartTime;
        LogUtils.logw(null, StringLookup.decodeText("") + time + StringLookup.decodeText("") + statusCode + StringLookup.decodeText("") + oaidValue);

        // Cleared before the reported check, so a later init can start a new timed request even
        // when nothing is tracked.
        requestStartTime = -1;
        if (reported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.decodeText(""), time);
            // Success is exactly statusCode 200. On success the OAID is attached; on failure a
            // reason string is attached instead.
            params.put(StringLookup.decodeText(""), statusCode == 200);
            if (statusCode == 200) {
                params.put(StringLookup.decodeText(""), oaidValue);
            } else {
                String reason = StringLookup.decodeText("");
                // Each listed code replaces the default reason from the line above. Any other code
                // keeps that default.
                switch (statusCode) {
                    case 1008611:
                        reason = StringLookup.decodeText("");
                        break;
                    case 1008612:
                        reason = StringLookup.decodeText("");
                        break;
                    case 1008613:
                        reason = StringLookup.decodeText("");
                        break;
                    case 1008615:
                        reason = StringLookup.decodeText("");
                        break;
                    case 500:
                        reason = StringLookup.decodeText("");
                        break;
                    default:
                        break;
                }
                params.put(StringLookup.decodeText(""), reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(StringLookup.decodeText(""), params);

        // 上报
        prefs.putBoolean(StringLookup.decodeText(""), true);
        reported = true;
        // Only a 500 that arrives while the network is up marks a retry. The next init without a
        // cached OAID then takes the retry branch.
        if (statusCode == 500 && Machine.isNetworkOK(context)) {
            retryPending = true;
            prefs.putBoolean(StringLookup.decodeText(""), true);
        }
    }

    /**
     * The context is used only by the call that creates the instance. Contexts passed to later
     * calls are ignored.
     */
    public static AdInitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdInitManager.class) {
                if (instance == null) {
                    instance = new AdInitManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared finish step for a known OAID. It pushes the OAID to SceneAdSdk, runs the caller's
     * runnable, persists the value, and schedules activate step 3.
     */
    private void onOaidReceived(String oaidValue, Runnable runnable) {
        SceneAdSdk.oaid(oaidValue);
        if (runnable != null) {
            runnable.run();
        }

        // 保存oaid
        prefs.putString(StringLookup.decodeText(""), oaidValue);
        AttributionManager.getInstance().scheduleActivateStep(3);
    }

    /**
     * Only assigned here and in requestOaid, so only the first requestOaid call on an instance
     * starts a background request.
     */
    private boolean oaidRequesting = false;

    /**
     * Background refresh with no runnable and no reporting. Success updates SceneAdSdk, the field
     * and preferences; failure is ignored.
     */
    private void requestOaid(Context context) {
        if (oaidRequesting) {
            return;
        }
        oaidRequesting = true;
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                SceneAdSdk.oaid(oaid);
                AdInitManager.this.oaid = oaid;

                // 保存oaid
                prefs.putString(StringLookup.decodeText(""), oaid);
            }

            @Override
            public void onFailed(int code) {
            }
        }).request(context);
    }

    /**
     * 初始化广告
     *
     * @param context  上下文
     * @param runnable 回调
     */
    public void init(final Context context, final Runnable runnable) {
        // Cached path: the caller does not wait, because the stored OAID is forwarded immediately
        // and a fresh request is still started.
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(null, StringLookup.decodeText("") + oaid);
            onOaidReceived(this.oaid, runnable);
            requestOaid(context);
            return;
        }
        // Retry path: the runnable runs right away, without waiting for the new request.
        if (retryPending) {
            LogUtils.logw(null, StringLookup.decodeText(""));
            // 激活补充：oaid 重试
            AttributionManager.getInstance().scheduleActivateStep(4);
            requestOaid(context);
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // A timed request is already running, so this call returns without running its own
        // runnable.
        if (requestStartTime != -1) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                reportRequestResult(context, 200, oaid);
                onOaidReceived(oaid, runnable);
            }

            @Override
            public void onFailed(int code) {
                // Failure reports the code with an empty OAID. The runnable still runs, so
                // initialization continues without an OAID.
                reportRequestResult(context, code, "");

                // 激活补充：首次获取 oaid 失败触发激活
                AttributionManager.getInstance().scheduleActivateStep(4);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }).request(context);
    }

}
