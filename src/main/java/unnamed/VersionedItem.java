/*
 * Declares two accessors: a String label and an int version.
 */
package unnamed;

public interface VersionedItem {
    String getLabel();
    int getVersion();
}
