// Stands in for com.xmiles.sceneadsdk.utils.DialogUtils (the maker's ad SDK, not served): the SDK's dialogs.
package com.xmiles.sceneadsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Makes the SDK's dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A dialog that shows a spinning progress over the activity while something loads. */
    public static Dialog createProcessDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
