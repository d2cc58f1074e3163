/*
 * A singleton for server calls outside the ad flow; it posts the agreed privacy version to the
 * config server and hands the JSON reply or the error to the caller's Volley listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's server calls made outside the ad flow: asks the config server whether the privacy agreement the user
 * agreed to (by its version) has been replaced.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private static final String PRIVACY_VERSION_PATH = "privacy/version";

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void requestPrivacyVersion(String version, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // A null version is sent as "", so the "version" key is always present; a
            // JSONException is only printed, and the request still goes out.
            body.put("version", version == null ? "" : version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is appended to the config URL as is, with no separator added; method 1 is
        // Volley's POST.
        ApiRequest.newBuilder(SceneAdSdk.getApplication())
                .url(DeviceRequestInfo.getConfigUrl() + PRIVACY_VERSION_PATH)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build().request();
    }
}
