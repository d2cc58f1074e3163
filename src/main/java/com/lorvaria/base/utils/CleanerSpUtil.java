/*
 * Keeps one SharedPreferences file, cleaner_sp, in private mode and opens it lazily. init must run
 * before the store is used; later calls do nothing because the null check keeps the first
 * instance.
 */
package com.lorvaria.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;

/**
 * The cleaner's preference store (a Kotlin-style object: use {@link #INSTANCE}); {@link #init()} opens it.
 */
public final class CleanerSpUtil {

    public static final CleanerSpUtil INSTANCE = new CleanerSpUtil();

    private static final String SP_NAME = "cleaner_sp";

    private SharedPreferences sp;

    private CleanerSpUtil() {
    }

    public void init() {
        if (sp == null) {
            // Relies on CommonApp's context, which is whatever Application utilcode's Utils holds
            // at that moment.
            sp = CommonApp.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }
}
