package unnamed;

/**
 * An element of a Java class of the program model that declares type parameters (a class, a method or a constructor).
 */
public interface Keyed {
}
