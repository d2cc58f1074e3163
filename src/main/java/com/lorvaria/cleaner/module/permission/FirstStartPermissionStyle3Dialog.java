/*
 * Shows a non-cancellable notice with a single OK button whose listener ignores its arguments and
 * passes this dialog to onConfirm.
 */
package com.lorvaria.cleaner.module.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

/**
 * First-start notice before the permission request: its one button closes it and hands it to the callback,
 * which then requests the permissions.
 */
public class FirstStartPermissionStyle3Dialog extends AlertDialog {

    public FirstStartPermissionStyle3Dialog(FragmentActivity activity, Function1<? super FirstStartPermissionStyle3Dialog, ?> onConfirm) {
        super(activity);
        // With no way to cancel, a press of the button is the only way the notice reports back to
        // the caller.
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(android.R.string.ok),
                (dialog, which) -> onConfirm.invoke(this));
    }
}
