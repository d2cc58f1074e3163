/*
 * Static lookup with no instances: get passes its entry through StringLookup.decodeText, and the
 * index does not change the result.
 */
package unnamed;

/**
 * The identifier services' table of hidden texts (service actions, packages, class names, interface descriptors),
 * looked up by index. The texts are hidden: every entry is the empty text.
 */
public final class ServiceStrings {

    private ServiceStrings() {
    }

    public static String get(int index) {
        return StringLookup.decodeText("");
    }
}
