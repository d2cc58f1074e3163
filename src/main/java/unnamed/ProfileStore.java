/*
 * Keeps one JSON object under a single key in a private preferences file of the SDK's application.
 * Callers read it with getProfile, change the object, and write it back whole with saveProfile.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user profile properties that every tracked event carries, as JSON in the app's preferences.
 */
public class ProfileStore {
    private static final String PREFS_NAME = "sensors_profile";
    private static final String KEY_PROFILE = "profile";

    private SharedPreferences prefs() {
        // Looked up on every call, so it depends on SceneAdSdk.getApplication returning the
        // application at that moment.
        return SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public JSONObject getProfile() {
        String stored = prefs().getString(KEY_PROFILE, null);
        if (stored != null) {
            try {
                return new JSONObject(stored);
            } catch (JSONException e) {
                // Stored text that is not valid JSON counts as no profile: an empty object is
                // returned and the stored text is left as it is.
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public void saveProfile(JSONObject profile) {
        // apply writes asynchronously, and the whole object replaces what was stored before.
        prefs().edit().putString(KEY_PROFILE, profile.toString()).apply();
    }
}
