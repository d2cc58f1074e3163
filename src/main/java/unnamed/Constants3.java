/*
 * Holds a shared key string, resolved through StringLookup once when the nested interface is
 * initialized.
 */
package unnamed;

public interface Constants3 {

    interface Keys {
        String VALUE = StringLookup.decodeText("");
    }

}
