package unnamed;

/**
 * A class-like element of a Java structure of the program model (a class or a type parameter).
 */
public interface DeclarationElement {
}
