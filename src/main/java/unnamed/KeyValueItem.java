/*
 * Holds a key, a value and an enabled flag, set once by the constructor and read through getters,
 * with no setters.
 */
package unnamed;

public class KeyValueItem {

    private String key;
    private String value;
    private boolean enabled;

    public KeyValueItem(String key, String value, boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
