/*
 * Converts between a request address and a flat map of strings. parse splits the address with
 * android.net.Uri into the reserved keys scheme, host and path, plus one entry per query name.
 * build gives each map entry back to a Uri.Builder, sending the reserved keys to the address parts
 * and every other key to the query. The query order in the built text follows the map's iteration
 * order.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an instant-app request address into its parameters and back: "scheme", "host" and "path" are the parts of the
 * address, every other parameter is a query parameter.
 */
public final class UriParams {

    private static final String SCHEME = "scheme";
    private static final String HOST = "host";
    private static final String PATH = "path";

    private UriParams() {
    }

    public static Map<String, String> parse(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null) {
            params.put(SCHEME, uri.getScheme());
        }
        // The authority includes any user info and port, so an address such as a.com:8080 is
        // stored whole under host and comes back intact in build.
        if (uri.getAuthority() != null) {
            params.put(HOST, uri.getAuthority());
        }
        if (uri.getPath() != null && !uri.getPath().isEmpty()) {
            params.put(PATH, uri.getPath());
        }
        // Query names are read only from hierarchical addresses, because getQueryParameterNames
        // throws UnsupportedOperationException on an opaque one such as mailto:x.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // When a name repeats, getQueryParameter returns only its first value, so ?a=1&a=2
                // gives a=1 and the second value is lost.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    public static String build(Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value stays null rather than turning into the text "null".
            String value = entry.getValue() == null ? null : String.valueOf(entry.getValue());
            switch (entry.getKey()) {
                case SCHEME:
                    builder.scheme(value);
                    break;
                case HOST:
                    builder.authority(value);
                    break;
                case PATH:
                    builder.path(value);
                    break;
                default:
                    builder.appendQueryParameter(entry.getKey(), value);
                    break;
            }
        }
        return builder.build().toString();
    }
}
