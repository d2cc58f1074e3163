/*
 * Two interface constants, each set from a StringLookup.decodeText call when the interface is
 * initialized.
 */
package unnamed;

public interface ConfigKeys2 {
    String KEY_PRIMARY = StringLookup.decodeText("");
    String KEY_SECONDARY = StringLookup.decodeText("");
}
