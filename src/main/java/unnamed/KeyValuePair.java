/*
 * Mutable pair of a string key and a string value; the constructor overwrites the empty-string
 * defaults with whatever is passed in, null included.
 */
package unnamed;

public class KeyValuePair {

    private String key = "";
    private String value = "";


    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
