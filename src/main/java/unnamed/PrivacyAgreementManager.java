/*
 * Decides whether the privacy agreement dialog must be shown before the app goes on, keeps the
 * agreed flag and the agreement version in a PreferenceStore2, and shuts the app down when the
 * user revokes consent or rejects a new agreement version. checkPrivacyAgreement is the entry
 * point: it hands off to LogoutManager when a logout is under way, completes at once when already
 * agreed or when the attribution channel is not a nature channel, and otherwise shows the dialog.
 * adEnabled is derived from the same agreed flag and AttributionManager channel, and is switched
 * off once the user agrees. requestPrivacyAgreement sends the held version to the server and shows
 * a change dialog when the response asks for it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.xmiles.sceneadsdk.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xmiles.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;
import com.xmiles.sceneadsdk.privacyAgreement.PrivacyAgreementVChangeDialog;

import org.json.JSONObject;

/**
 * 功能描述：隐私协议管理
 */
public class PrivacyAgreementManager {

    private PreferenceStore2 prefs;
    /**
     * In-memory copy of the persisted flag; it is set true on agreement and written through to
     * prefs, while logout writes false only to prefs and leaves this copy untouched until the
     * process exits.
     */
    private boolean privacyAgreed;
    /**
     * Starts as the stored version and is sent with each version request; handleAgreementResponse
     * overwrites it with the server value before the user has answered the change dialog.
     */
    private String privacyVersion;
    private boolean adEnabled = false;
    private AttributionManager adConfig = AttributionManager.getInstance();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile PrivacyAgreementManager instance;

    /**
     * Persisted state is read once here, so values written to the store by other code afterwards
     * are not seen by this instance; SceneAdSdk.getApplication() is read here, so the first
     * getInstance call must come after the SDK holds its Application.
     */
    private PrivacyAgreementManager() {
        Application application = SceneAdSdk.getApplication();
        prefs = new PreferenceStore2(application, StringLookup.decodeText(""));
        privacyAgreed = prefs.getBoolean(StringLookup.decodeText(""), false);
        privacyVersion = prefs.getString(StringLookup.decodeText(""));
    }

    public static PrivacyAgreementManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyAgreementManager.class) {
                if (instance == null) {
                    instance = new PrivacyAgreementManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否展示隐私政策弹框，弹框后业务在回调中处理
     *
     * @param activity
     * @param callback
     */
    public void checkPrivacyAgreement(Activity activity, PrivacyStepCallback callback) {
        // A logout in progress takes precedence: LogoutManager receives the activity and callback
        // and continues the flow itself, so none of the checks below run.
        if (LogoutManager.getInstance().isLogoutStarted()) {
            LogoutManager.getInstance().attachActivity(activity, callback);
            return;
        }
        // 隐私协议已同意，则直接走流程
        if (privacyAgreed) {
            callback.onComplete();
            return;
        }

        // A known channel decides synchronously and non-nature channels skip the dialog; an empty
        // channel triggers an asynchronous prejudge query, so the callback fires later from
        // onResult rather than before this method returns.
        if (!TextUtils.isEmpty(adConfig.getActivityChannel())) {
            if (!adConfig.isNatureChannel()) {
                callback.onComplete();
                return;
            }
            showAgreementDialog(activity, callback);
        } else {
            // 渠道为空，则去请求渠道
            adConfig.queryPrejudgeResult(new ResultCallback<PrejudgeNatureBean>() {
                @Override
                public void onResult(PrejudgeNatureBean bean) {
                    if (bean.isNatureChannel) {
                        showAgreementDialog(activity, callback);
                    } else {
                        callback.onComplete();
                    }
                }
            }, false);
        }
    }

    /**
     * Ads are only considered in the main process, where the process name equals the package name.
     * There adEnabled is false once agreed, stays true while the channel is unknown, and otherwise
     * equals isNatureChannel; for example not agreed with a non-nature channel gives false, and
     * any other process always gives false.
     */
    public void updateAdEnabled() {
        Context application =  SceneAdSdk.getApplication();
        if (TextUtils.equals(ProcessUtils.getCurrentProcessName(application), application.getPackageName())) {
            adEnabled = true;
            if (privacyAgreed) {
                adEnabled = false;
            } else {
                if (!TextUtils.isEmpty(adConfig.getActivityChannel())) {
                    adEnabled = adConfig.isNatureChannel();
                }
            }
        } else {
            adEnabled = false;
        }
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * 弹框使用用户授权，主动弹框调用此方法
     *
     * @param activity
     */
    public void showBackPrivacyDialog(Activity activity) {
        // The first runnable does nothing; the second notifies the privacy policy listener, when
        // one is registered, before logout ends the process.
        BackPrivacyAgreementAuthorizeDialog.show(activity, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                SceneAdParams sceneAdParams = SceneAdSdk.getParams();
                if (sceneAdParams != null && sceneAdParams.getPrivacyPolicyListener() != null) {
                    sceneAdParams.getPrivacyPolicyListener().onPrivacyRevoked();
                }
                logout(activity);

            }
        });
    }

    /**
     * 请求最新隐私协议版本
     *
     * @param activity
     */
    public void requestPrivacyAgreement(Activity activity) {
        // The error handler is empty, so a failed request leaves the held version and the UI
        // unchanged.
        NetworkManager.getInstance().requestPrivacyVersion(privacyVersion, response -> handleAgreementResponse(activity, response), error -> {
        });
    }

    private void handleAgreementResponse(Activity activity, JSONObject response) {
        int ifUp = response.optInt(StringLookup.decodeText(""), 0);
        String version = response.optString(StringLookup.decodeText(""));
        String content = response.optString(StringLookup.decodeText(""));
        privacyVersion = version;

        // Only a value of 1 shows the change dialog; a missing field defaults to 0 and nothing is
        // shown. Accepting stores the new version; declining stores it and then logs out.
        if (ifUp == 1) {
            PrivacyAgreementVChangeDialog.show(activity, content, new Runnable() {
                @Override
                public void run() {
                    saveVersion(version);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    saveVersionAndLogout(version, activity);

                }
            });


        }
    }

    private void saveVersion(String version) {
        prefs.putString(StringLookup.decodeText(""), version);
    }


    private void saveVersionAndLogout(String version, Activity activity) {
        prefs.putString(StringLookup.decodeText(""), version);
        logout(activity);

    }


    /**
     * Clears the stored agreed flag and a stored string, runs the logout hooks, finishes every
     * activity, and then exits the process from a main-thread post 100 ms later instead of inline.
     */
    private void logout(Activity activity) {
        prefs.putBoolean(StringLookup.decodeText(""), false);
        prefs.putString(StringLookup.decodeText(""), null);

        LogoutHintActivity.logoutOperating(activity);
        LogoutManager.getInstance().setLogoutStarted(false);
        LogoutManager.getInstance().completeLogout(false);
        ActivityUtils.finishAllActivities();
        MainHandler.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);
    }

    /**
     * A failed logout query is handled like a "not agreed" answer, so the normal dialog still
     * appears. Step codes reported to the callback: 0 when the dialog is shown, 1 on agree
     * followed by onComplete, 2 on disagree with no onComplete.
     */
    private void showAgreementDialog(Activity activity, PrivacyStepCallback callback) {
        LogoutManager.getInstance().requestLogoutCallback(new AgreementCallback() {
            @Override
            public void onFail() {
                onResult(false);
            }

            @Override
            public void onResult(boolean isLogoutAgreed) {
                if (isLogoutAgreed) {
                    //注销中，走继续注销操作
                    LogoutManager.getInstance().attachActivity(activity, callback);
                } else {
                    // 普通展示协议弹框
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    callback.onStepChanged(0);
                    dialog.show(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is set in memory and in prefs before setAdEnabled runs and
                            // before the callback is told, so anything the callback starts already
                            // sees isPrivacyAgreed() as true.
                            privacyAgreed = true;
                            prefs.putBoolean(StringLookup.decodeText(""), true);
                            setAdEnabled(false, true);
                            callback.onStepChanged(1);
                            callback.onComplete();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callback.onStepChanged(2);
                        }
                    });
                }
            }
        });
    }

    /**
     * Side effects run only on a true-to-false transition. Example: adEnabled true, call (false,
     * true): sensors are told privacy is off, pending ad events are flushed, and if
     * AttributionManager's request flag is unset a prejudge query with true and an empty callback
     * is issued. With adEnabled already false, only the assignment happens.
     */
    public void setAdEnabled(boolean enabled, boolean checkNature) {
        boolean isEnabled = adEnabled;
        adEnabled = enabled;

        // 之前开启，现在不开启
        if (isEnabled && !enabled) {
            SensorsTracker.getInstance().onPrivacyStateChanged(false);
            AdEventTracker.getInstance(SceneAdSdk.getApplication()).flushPending(false);

            if (checkNature) {
                boolean requestFlagSet = AttributionManager.getInstance().isRequestFlagSet();
                if (!requestFlagSet) {
                    AttributionManager.getInstance().queryPrejudgeResult(new ResultCallback<PrejudgeNatureBean>() {
                        @Override
                        public void onResult(PrejudgeNatureBean bean) {

                        }
                    }, true);
                }
            }

        }
    }
}
