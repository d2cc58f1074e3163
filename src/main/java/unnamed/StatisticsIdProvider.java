/*
 * getId reads the stored device id and, only when it is empty, makes and saves a random UUID.
 * getSessionId returns a UUID fixed when the class is initialised, so it differs in every process.
 */
package unnamed;

import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.UUID;

/**
 * Ids of the ad statistics: the device's statistics id (made once and kept by {@link IdStorage}) and the id of
 * this run of the app (made once per process).
 */
public class StatisticsIdProvider {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /**
     * Synchronized so two first calls cannot each make and save a different id.
     */
    public static synchronized String getId() {
        IdStorage storage = IdStorage.getInstance(SceneAdSdk.getApplication());
        String id = storage.getStoredId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            storage.saveId(id);
        }
        return id;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
