/*
 * Holds one shared constant string, produced by StringLookup.decodeText when the class is loaded.
 */
package unnamed;

public class AppConstants5 {
    public static final String DEFAULT_KEY = StringLookup.decodeText("");
}
