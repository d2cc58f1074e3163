// Stand-in for com.xmiles.tool.launch.BaseLaunchActivity (the maker's launch library, not served): the launch screen's
// base that runs its subclass's steps.
package com.xmiles.tool.launch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ARouterHelper;

/**
 * Base of the launch activity. Its {@link #onCreate} fills the subclass's {@code @Autowired} fields from the intent,
 * then asks the audit and hands the answer to {@link #doSomethingAfterAuditRequest(boolean)} on the main looper.
 * There is no audit server here: the answer is always "not in audit".
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterHelper.getInstance().inject(this);
        requestAudit();
    }

    /** Checks that the user agreed to the privacy terms; they are taken as agreed, so the launch simply goes on. */
    public void checkPrivacy() {
    }

    /** Loads the launch ad. */
    public abstract void loadAd();

    /** Goes on with the launch once the audit has answered. */
    public abstract void doSomethingAfterAuditRequest(boolean isAudit);

    private void requestAudit() {
        mainHandler.post(() -> {
            if (!isFinishing() && !isDestroyed()) {
                doSomethingAfterAuditRequest(false);
            }
        });
    }
}
