/*
 * Adds, tests and strips a decoded URL prefix and checks a decoded scheme. For any non-empty path,
 * stripPrefix undoes withPrefix, and the string helpers return null or false for null input.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    public static final String PREFIX = StringLookup.decodeText("");
    public static final String SCHEME = StringLookup.decodeText("");


    public static String withPrefix(String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return null;
        }
        return PREFIX + path;
    }

    public static String withSchemePrefix(String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // Prepends a separately decoded text rather than PREFIX.
        return StringLookup.decodeText("") + path;
    }


    public static boolean hasPrefix(String url) {
        if(url == null) {
            return false;
        }else{
            return  url.startsWith(PREFIX);
        }
    }

    public static boolean hasScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The parsed scheme is compared exactly, so a difference in letter case counts as no
        // match.
        return scheme != null && scheme.equals(SCHEME);
    }

    public static String getHost2(String url) {
        return Uri.parse(url).getHost();
    }


    public static String stripPrefix(String url) {
        if (url == null) {
            return null;
        }
        // A url without the prefix yields null rather than itself, so null means both "not
        // prefixed" and "no input".
        if (!url.startsWith(PREFIX)) {
            return null;
        }

        return url.substring(PREFIX.length(), url.length());
    }
}
