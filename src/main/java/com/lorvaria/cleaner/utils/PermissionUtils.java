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
            // 1: granted at once, 2: granted on the second ask, 3: refused
            if (result == 1 || result == 2) {
                callBack.invoke();
            }
        });
    }
}
