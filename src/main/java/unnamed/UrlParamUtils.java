/*
 * Sets query parameters on a URL: keys that already carry a non-empty value are rewritten in
 * place, and the rest are appended.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;


public class UrlParamUtils {

    public static String replaceQueryParams(String url, Map<String, String> maps) {
        Uri uri = Uri.parse(url);
        Map<String, String> validMap = new HashMap<>();
        for (Map.Entry<String, String> item : maps.entrySet()) {
            String key = item.getKey();
            String oldValue = uri.getQueryParameter(key);
            // A key present with an empty value, such as x in a?x=, takes this path and is
            // appended again.
            if (TextUtils.isEmpty(oldValue)) {
                validMap.put(key, item.getValue());
                continue;
            }
            url = replaceParam(url, key, item.getValue());
        }
        // Appending waits until all in-place rewrites are done; the appended order follows the
        // HashMap, not the input map.
        if (validMap.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> item : validMap.entrySet()) {
                builder.appendQueryParameter(item.getKey(), item.getValue());
            }
            url = builder.toString();
        }
        return url;
    }

    private static String replaceParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String matchKey = StringLookup.decodeText("") + key
                + StringLookup.decodeText("");
            // quoteReplacement keeps any $ and \ in the value literal instead of treating them as
            // group references.
            url = url.replaceAll(matchKey, Matcher.quoteReplacement(key + StringLookup.decodeText("") + value));
        }
        return url;
    }
}
