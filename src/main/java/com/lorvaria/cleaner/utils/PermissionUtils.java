/*
 * A singleton wrapper that starts PermissionUtils2's storage permission request. It turns the
 * result into a single callback that fires only when nothing remains refused.
 */
package com.lorvaria.cleaner.utils;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.PermissionUtils2;

/**
 * Asks for the storage permissions (through {@link PermissionUtils2}) and runs the given step once they are granted.
 */
public class PermissionUtils {

    private static volatile PermissionUtils instance;

    private PermissionUtils() {
    }

    /**
     * Double-checked locking on the volatile field; the instance holds no state.
     */
    public static PermissionUtils getInstance() {
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                if (instance == null) {
                    instance = new PermissionUtils();
                }
            }
        }
        return instance;
    }

    public void requestPermission(FragmentActivity activity, final Function0<Unit> callBack) {
        PermissionUtils2.requestStoragePermissions(activity, result -> {
            // GROUP_NONE: nothing is missing any more; other answers name what is still refused
            if (result == PermissionUtils2.PermissionCallback.GROUP_NONE) {
                // Any other result leaves callBack uninvoked, so the caller gets no signal when
                // the grant is partial or refused.
                callBack.invoke();
            }
        });
    }
}
