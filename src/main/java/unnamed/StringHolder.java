/*
 * Mutable holder for one String, which is null unless it is set through the constructor or the
 * setter.
 */
package unnamed;

public class StringHolder{
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public StringHolder() {
    }

    public StringHolder(String value) {
        this.value = value;
    }
}
