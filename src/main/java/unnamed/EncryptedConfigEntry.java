/*
 * Turns a JSON object holding one AES-encrypted string field into a list of entries. parse builds
 * the JSONObject; parseFromJson decrypts the field with AESUtils and reads title, url and content
 * from each object in the resulting JSON array. Bad outer JSON, a missing or blank field, a
 * decryption error or empty result, or an unparsable array each return null rather than throwing.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.encode.AESUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从加密的 JSON 数组中解析出的配置项
 */
public final class EncryptedConfigEntry {
    private String title;
    private String url;
    private String content;

    /**
     * Instances come only from parseFromJson, which sets the fields directly.
     */
    private EncryptedConfigEntry() {
    }

    @Nullable
    public static List<EncryptedConfigEntry> parse(String json) {
        try {
            return parseFromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public static List<EncryptedConfigEntry> parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        // optString gives an empty string for a missing key, so the isEmpty check covers both
        // absent and blank values.
        String arrays = json.optString(StringLookup.decodeText(""));
        if (TextUtils.isEmpty(arrays)) {
            return null;
        }

        String result = null;
        try {
            // A decryption exception is swallowed; result stays null and the next check returns
            // null.
            result = AESUtils.decrypt(arrays);
        } catch (Exception e) {
            // ignore
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray(result);
            List<EncryptedConfigEntry> list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                EncryptedConfigEntry entry = new EncryptedConfigEntry();
                JSONObject item = jsonArray.optJSONObject(i);
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array, and an array with no objects gives an empty list rather than null.
                if (item != null) {
                    // optString without a fallback never yields null, so a missing key becomes an
                    // empty string.
                    entry.title = item.optString(StringLookup.decodeText(""));
                    entry.url = item.optString(StringLookup.decodeText(""));
                    entry.content = item.optString(StringLookup.decodeText(""));
                    list.add(entry);
                }
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
