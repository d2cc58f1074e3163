/*
 * Holds one string in a PreferenceStore2 opened on the SDK application; saveValue writes it and
 * getValue reads it back.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public class FirstDayStore {

    private final PreferenceStore2 store = new PreferenceStore2(SceneAdSdk.getApplication(), StringLookup.decodeText(""));

    public void saveValue(String v) {
        store.putString(StringLookup.decodeText(""), v);
    }

    public String getValue() {
        return store.getString(StringLookup.decodeText(""));
    }


}
