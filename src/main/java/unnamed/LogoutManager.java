/*
 * One shared holder of the logout flow. setLogoutStarted marks the logout as running, and
 * attachActivity stores the start's waiting privacy step and opens the logout screen.
 * completeLogout clears both and resumes the step only when asked. requestLogoutCallback answers
 * the current flag at once, and none of the state is locked.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.xmiles.sceneadsdk.deviceActivate.DeviceActivateBean;

/**
 * The account cancellation (logout) under way on this device: whether it has started, the screen it goes on in,
 * and its end. While it runs, the start's privacy step waits for it instead of showing the agreement.
 */
public class LogoutManager {
    private static final LogoutManager INSTANCE = new LogoutManager();

    private boolean logoutStarted;
    private PrivacyStepCallback pendingCallback;

    private LogoutManager() {
    }

    public static LogoutManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogoutStarted() {
        return logoutStarted;
    }

    public void setLogoutStarted(boolean started) {
        logoutStarted = started;
    }

    /** Carries the logout on over the activity; the start's privacy step goes on when it ends. */
    public void attachActivity(Activity activity, PrivacyStepCallback callback) {
        pendingCallback = callback;
        LogoutHintActivity.logoutOperating(activity);
    }

    /** Ends the logout; with true the waiting start goes on, with false it is dropped. */
    public void completeLogout(boolean continueStart) {
        // The callback is taken and cleared before it runs. So it runs at most once, and a new
        // attachActivity made from inside it is not wiped.
        PrivacyStepCallback callback = pendingCallback;
        pendingCallback = null;
        logoutStarted = false;
        // With false, or when nothing was attached, the flag is still reset and the stored step is
        // dropped.
        if (continueStart && callback != null) {
            callback.onComplete();
        }
    }

    /** Answers whether a logout is under way on this device. */
    public void requestLogoutCallback(AgreementCallback callback) {
        callback.onResult(logoutStarted);
    }

    /**
     * The device activation was answered; a logout is only started from the app, so the answer changes nothing here.
     */
    public void handleActivateResponse(DeviceActivateBean bean) {
    }
}
