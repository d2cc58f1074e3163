/*
 * Checks that the profile store round-trips a JSON profile through the "profile" entry of the
 * sensors_profile preferences. It gives an empty object when nothing is stored or when the stored
 * text is not valid JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tracking profile store gives back the profile it saved, and an empty profile when none or an unreadable one is kept. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {

    // the store reads the preferences of the SDK's application, which may outlive one test's application
    private static SharedPreferences prefs() {
        return SceneAdSdk.getApplication().getSharedPreferences("sensors_profile", Context.MODE_PRIVATE);
    }

    @Before
    public void clearProfile() {
        // commit writes at once, so no profile left by an earlier test is read back.
        prefs().edit().clear().commit();
    }

    @Test
    public void keepsTheProfileAndFallsBackToAnEmptyOne() throws Exception {
        ProfileStore store = new ProfileStore();
        assertEquals(0, store.getProfile().length());

        store.saveProfile(new JSONObject().put("vip", true).put("age", 3));
        JSONObject kept = store.getProfile();
        assertEquals(true, kept.getBoolean("vip"));
        assertEquals(3, kept.getInt("age"));

        // Writes broken JSON straight under the store's key to show that a parse failure yields an
        // empty profile rather than an exception.
        prefs().edit().putString("profile", "{not json").commit();
        assertEquals(0, store.getProfile().length());
    }
}
