package unnamed;

/**
 * A member of a Java class of the program model (a type parameter, a field, a constructor).
 */
public interface TypedBase {
}
