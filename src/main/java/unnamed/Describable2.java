package unnamed;

/**
 * Where a declaration of the program model comes from (its source element; none for a compiled one).
 */
public interface Describable2 {
}
