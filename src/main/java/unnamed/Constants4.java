/*
 * Holds a single key string, decoded once through StringLookup.
 */
package unnamed;

public interface Constants4 {
    interface Keys {
         String KEY =  StringLookup.decodeText("");
    }
}
