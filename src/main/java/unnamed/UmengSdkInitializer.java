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
        return StringDecoder.decodeText("");
    }

    @Override
    public String getPrefix() {
        return StringDecoder.decodeText("");
    }

    @Override
    public void attach(Context context) {
        try {
            Class.forName(StringDecoder.decodeText(""));
        } catch (ClassNotFoundException e) {
            addTaggedValue(getKey());
            return;
        }
        AdSdkVersion.VersionInfo versionInfo = readConstantPair(StringDecoder.decodeText(""));
        if (versionInfo != null) {
            addTaggedPair(getKey(), versionInfo.version);
        }
        addValue(getPrefix());
        SceneAdParams params = SceneAdSdk.getParams();
        String umAppKey = params == null ? "" : params.getUmAppKey();
        String umAppSecret = params != null ? params.getUmAppSecret() : "";
        boolean keyEmpty = TextUtils.isEmpty(umAppKey);
        boolean secretEmpty = TextUtils.isEmpty(umAppSecret);
        boolean classMissing = false;
        try {
            Class.forName(StringDecoder.decodeText(""));
        } catch (ClassNotFoundException e) {
            classMissing = true;
        }
        String prefix = StringDecoder.decodeText("");
        String message = null;
        if (keyEmpty || secretEmpty) {
            message = prefix + StringDecoder.decodeText("");
        }
        if (classMissing) {
            message = TextUtils.isEmpty(message) ? prefix + StringDecoder.decodeText("") : message + StringDecoder.decodeText("");
        }
        if (TextUtils.isEmpty(message)) {
            addIntPair(StringDecoder.decodeText(""), 100, StringDecoder.decodeText(""));
        } else {
            addIntPair(StringDecoder.decodeText(""), -1, message);
        }
    }
}
