package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public class AdSwitchPrefs {

    private final PreferenceStore2 prefs = new PreferenceStore2(SceneAdSdk.getApplication(), StringDecoder.decode(""));

    public void setEnabled(boolean enabled) {
        prefs.putBoolean(StringDecoder.decode(""), enabled);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }
}
