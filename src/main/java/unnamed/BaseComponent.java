package unnamed;

/**
 * A declaration that lives in a package or class (the parent of the class-like and package-like descriptors).
 */
public interface BaseComponent extends Body {
}
