/*
 * The JVM initialises the field once, on first access to the class, so every caller shares one
 * SourceKey.
 */
package unnamed;

/**
 * Holds the one {@link SourceKey}, made when the class is first used.
 */
public final class SourceKeyHolder {

    public static final SourceKey instance = new SourceKey();

    private SourceKeyHolder() {
    }
}
