// Stand-in for com.xmiles.sceneadsdk.privacyAgreement.PrivacyAgreementDialog (the maker's ad SDK, not served): asks
// the user to agree to the privacy policy.
package com.xmiles.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user to agree to the privacy policy; the answer runs the matching task.
 */
public class PrivacyAgreementDialog {

    private static final String TITLE = "Privacy policy";
    private static final String AGREE = "Agree";
    private static final String DISAGREE = "Disagree";

    private final Activity activity;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog; {@code onAgree} or {@code onDisagree} runs when the user answers. */
    public void show(Runnable onAgree, Runnable onDisagree) {
        new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setCancelable(false)
                .setPositiveButton(AGREE, (dialog, which) -> onAgree.run())
                .setNegativeButton(DISAGREE, (dialog, which) -> onDisagree.run())
                .show();
    }
}
