/*
 * Builds a non-cancellable dialog whose two buttons send the user's choice into a
 * PermissionUtils2.PermissionCallback. The positive button starts the full permission request, and
 * the negative button answers the callback directly.
 */
package com.lorvaria.cleaner.module.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import unnamed.PermissionUtils2;

/**
 * Permission request shown on the home screen at first start: OK requests all permission groups
 * (PermissionUtils2.requestAllPermissions answers the callback), cancel answers "refused" (3).
 */
public class FirstStartHomePermissionDialog extends AlertDialog {

    public FirstStartHomePermissionDialog(FragmentActivity activity, PermissionUtils2.PermissionCallback callBack) {
        super(activity);
        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(android.R.string.ok),
                (dialog, which) -> PermissionUtils2.requestAllPermissions(activity, callBack));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(android.R.string.cancel),
                (dialog, which) -> callBack.askPermissionResult(3));
    }
}
