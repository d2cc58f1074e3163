// Stand-in for com.xmiles.sceneadsdk.privacyAgreement.BackPrivacyAgreementAuthorizeDialog (the maker's ad SDK, not
// served): asks the user whether to withdraw consent to the privacy policy.
package com.xmiles.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user whether to withdraw consent to the privacy policy; the answer runs the matching task.
 */
public final class BackPrivacyAgreementAuthorizeDialog {

    private static final String TITLE = "Withdraw consent to the privacy policy?";
    private static final String KEEP = "Keep";
    private static final String WITHDRAW = "Withdraw";

    private BackPrivacyAgreementAuthorizeDialog() {
    }

    /** Shows the dialog; {@code onKeep} or {@code onWithdraw} runs when the user answers. */
    public static void show(Activity activity, Runnable onKeep, Runnable onWithdraw) {
        new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setCancelable(false)
                .setPositiveButton(KEEP, (dialog, which) -> onKeep.run())
                .setNegativeButton(WITHDRAW, (dialog, which) -> onWithdraw.run())
                .show();
    }
}
