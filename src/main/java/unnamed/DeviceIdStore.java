/*
 * Reads and writes one string under a fixed key in a private SharedPreferences file. When a new id
 * is needed it makes a random UUID without dashes. When no app context is available, storage is
 * skipped: a fresh id is returned but not kept, so the next call makes another.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Keeps the device id of {@link DeviceIdProvider4} on this device: reads it from local storage, makes a new one when
 * asked to, and gives a one-time fallback id when none can be stored.
 */
public class DeviceIdStore {

    private static final String PREFS_NAME = "device_id_store";
    private static final String KEY_DEVICE_ID = "device_id";

    private SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param readStored read the id kept on the device
     * @param createIfMissing make and keep a new id when none is kept
     */
    public String getLocalId(boolean readStored, boolean createIfMissing) {
        SharedPreferences prefs = prefs();
        String id = null;
        // Both flags shape the result: readStored false with createIfMissing true replaces the
        // kept id with a new one, and both false always gives null.
        if (readStored && prefs != null) {
            id = prefs.getString(KEY_DEVICE_ID, null);
        }
        if (TextUtils.isEmpty(id) && createIfMissing) {
            id = newId();
            if (prefs != null) {
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        return id;
    }

    /**
     * Gives the id for the item: the one passed in when there is one (kept as the device's id), else the local one.
     */
    public String fetchRemoteId(LabelledItem item, String currentId) {
        if (!TextUtils.isEmpty(currentId)) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(KEY_DEVICE_ID, currentId).apply();
            }
            return currentId;
        }
        return getLocalId(true, true);
    }

    public String getFallbackId() {
        return newId();
    }

    private static String newId() {
        // A 36-character UUID string made of 8-4-4-4-12 hex groups loses its four dashes, leaving
        // 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
