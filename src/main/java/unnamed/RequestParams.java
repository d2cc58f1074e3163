/*
 * Immutable holder pairing a key with a string map of values.
 */
package unnamed;

import java.util.Map;

public class RequestParams {

    private final String key;
    private final Map<String, String> values;

    public RequestParams(String key, Map<String, String> values) {
        this.key = key;
        // The map is stored as given, so getValues returns the caller's own map.
        this.values = values;
    }

    public String getKey() {
        return this.key;
    }

    public Map<String, String> getValues() {
        return this.values;
    }
}
