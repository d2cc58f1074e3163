package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class XmsensorsHostProvider extends AbstractJsonRequester {

    private static final String hostKey = StringLookup.decodeText("");

    public XmsensorsHostProvider(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return getHostXmsensors(hostKey);
    }

    /** The server's answer to the sent events: nothing comes back that the app uses, so it is only logged. */
    @Override
    public void onJsonResult(JSONObject json) {
        LogUtils.logd(getFunName(), String.valueOf(json));
    }

}
