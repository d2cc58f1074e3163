/*
 * Holds one default label string, decoded by StringLookup once when Defaults is first initialized.
 */
package unnamed;

public interface Labels {
    interface Defaults {
        String LABEL = StringLookup.decodeText("");
    }
}
