/*
 * Checks whether a required SDK is present and configured, and records each finding through the
 * ParamCollector helpers. attach probes a class by name; if it is missing, only the key is
 * recorded and the method stops. Otherwise it records the version and prefix, then builds a
 * message from a missing app key or secret and a second missing class, and records either 100 or
 * -1 with that message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public final class UmengSdkInitializer extends ParamCollector {
    public UmengSdkInitializer(ParamCollector parent) {
        super(parent);
    }

    @Override
    public String getKey() {
        return StringLookup.decodeText("");
    }

    @Override
    public String getPrefix() {
        return StringLookup.decodeText("");
    }

    @Override
    public void attach(Context context) {
        try {
            Class.forName(StringLookup.decodeText(""));
        } catch (ClassNotFoundException e) {
            // A missing first class records only the key tag and returns, so every later check is
            // skipped.
            addTaggedValue(getKey());
            return;
        }
        AdVersionRegistry.VersionConfig versionInfo = readConstantPair(StringLookup.decodeText(""));
        if (versionInfo != null) {
            addTaggedPair(getKey(), versionInfo.name);
        }
        addValue(getPrefix());
        SceneAdParams params = SceneAdSdk.getParams();
        String umAppKey = params == null ? "" : params.getUmAppKey();
        // A null params object counts as an empty key and an empty secret.
        String umAppSecret = params != null ? params.getUmAppSecret() : "";
        boolean keyEmpty = TextUtils.isEmpty(umAppKey);
        boolean secretEmpty = TextUtils.isEmpty(umAppSecret);
        boolean classMissing = false;
        try {
            Class.forName(StringLookup.decodeText(""));
        } catch (ClassNotFoundException e) {
            classMissing = true;
        }
        String prefix = StringLookup.decodeText("");
        String message = null;
        if (keyEmpty || secretEmpty) {
            message = prefix + StringLookup.decodeText("");
        }
        if (classMissing) {
            // With both problems present, the missing-class text is appended to the key/secret
            // message rather than replacing it.
            message = TextUtils.isEmpty(message) ? prefix + StringLookup.decodeText("") : message + StringLookup.decodeText("");
        }
        if (TextUtils.isEmpty(message)) {
            // An empty message records 100 with fixed text; any message records -1 together with
            // that message.
            addIntPair(StringLookup.decodeText(""), 100, StringLookup.decodeText(""));
        } else {
            addIntPair(StringLookup.decodeText(""), -1, message);
        }
    }
}
