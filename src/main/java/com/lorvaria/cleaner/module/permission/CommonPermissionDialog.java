/*
 * Builds a dialog that cannot be dismissed without a button. OK passes the activity, the callback
 * and the groups to PermissionUtils2.requestPermissions. Cancel calls askPermissionResult(3) on
 * the callback.
 */
package com.lorvaria.cleaner.module.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import unnamed.PermissionUtils2;

/**
 * Asks the user again for the permission groups that were refused: OK requests them
 * (PermissionUtils2.requestPermissions answers the callback), cancel answers "refused" (3).
 */
public class CommonPermissionDialog extends AlertDialog {

    /**
     * groups is varargs, so with none given OK still calls requestPermissions with an empty array.
     */
    public CommonPermissionDialog(FragmentActivity activity, PermissionUtils2.PermissionCallback callBack, int... groups) {
        super(activity);
        // Back presses and outside taps do not close the dialog, so the user must press one of the
        // two buttons.
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(android.R.string.ok),
                (dialog, which) -> PermissionUtils2.requestPermissions(activity, callBack, groups));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(android.R.string.cancel),
                (dialog, which) -> callBack.askPermissionResult(3));
    }
}
