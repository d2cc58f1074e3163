// Stands in for com.mob.commons.b.d (MobSDK's device id helper, not served): the device's Mob id, made once and kept.
package com.mob.commons.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The Mob device id of this install. */
public final class d {

    private static final String PREFS_NAME = "mob_commons";
    private static final String KEY_ID = "duid";

    private d() {
    }

    /** The device's Mob id: the one kept for this install, made on first use. */
    public static synchronized String OooO0oo(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
