/*
 * Attaches a SceneAdPath's add-from and request-id values to ad payloads. It can put them as
 * fields of a nested JSON object or add them as query parameters on a URL.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在json和url后面拼接追踪广告来源信息，addFrom和requestId
 */
public class AdPathUtils {
    public static String appendAdPathToJson(String jsonStr, SceneAdPath adPath){
        try {
            // The same decoded key is used to read any existing nested object and to write it
            // back, so the two values merge into that object rather than sitting beside it.
            String key = StringLookup.decodeText("");
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject jsonAdPath = jsonObject.optJSONObject(key);
            // If the key is absent or holds a non-object value, a fresh object is started, and the
            // put below replaces the old value with it.
            if(jsonAdPath == null ){
                jsonAdPath = new JSONObject();
            }
            jsonAdPath.put(StringLookup.decodeText(""), adPath.getAddFrom());
            jsonAdPath.put(StringLookup.decodeText(""), adPath.getRequestId());
            jsonObject.put(key, jsonAdPath);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when parsing or a put throws, for example when the input is not JSON; the
        // caller then gets the input string unchanged.
        return jsonStr;

    }

    public static String appendAdPathToUrl(String url, SceneAdPath adPath){
        // Null or empty URLs are returned as they are.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter encodes each value and adds it after any existing query, without
        // replacing a parameter that already has the same name.
        builder.appendQueryParameter(StringLookup.decodeText(""), adPath.getAddFrom());
        builder.appendQueryParameter(StringLookup.decodeText(""), adPath.getRequestId());
        String newUrl = builder.toString();
        return newUrl;
    }
}
