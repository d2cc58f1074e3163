/*
 * Holds two shared strings, a default tag and a default key, each decoded once by StringLookup
 * when the class loads.
 */
package unnamed;

public class LogTags {
    public static final String DEFAULT_TAG = StringLookup.decodeText("");
    public static final String DEFAULT_KEY = StringLookup.decodeText("");
}
