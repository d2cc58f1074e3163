/*
 * Persists a single on/off flag in a PreferenceStore2 opened on the SDK application; the flag
 * reads as true until it is first set.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public class AdSwitchPrefs {

    private final PreferenceStore2 prefs = new PreferenceStore2(SceneAdSdk.getApplication(), StringLookup.decodeText(""));

    public void setEnabled(boolean enabled) {
        prefs.putBoolean(StringLookup.decodeText(""), enabled);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(StringLookup.decodeText(""), true);
    }
}
