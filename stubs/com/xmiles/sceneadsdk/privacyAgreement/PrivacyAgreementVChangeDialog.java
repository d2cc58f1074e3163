// Stand-in for com.xmiles.sceneadsdk.privacyAgreement.PrivacyAgreementVChangeDialog (the maker's ad SDK, not served):
// shows what changed in a new privacy policy version and asks the user to agree.
package com.xmiles.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the changes of a new privacy policy version; the user's answer runs the matching task.
 */
public final class PrivacyAgreementVChangeDialog {

    private static final String TITLE = "Privacy policy updated";
    private static final String AGREE = "Agree";
    private static final String DISAGREE = "Disagree";

    private PrivacyAgreementVChangeDialog() {
    }

    /** Shows the changes ({@code content}); {@code onAgree} or {@code onDisagree} runs when the user answers. */
    public static void show(Activity activity, String content, Runnable onAgree, Runnable onDisagree) {
        new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(AGREE, (dialog, which) -> onAgree.run())
                .setNegativeButton(DISAGREE, (dialog, which) -> onDisagree.run())
                .show();
    }
}
