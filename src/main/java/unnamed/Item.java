package unnamed;

/**
 * A value parameter of a Java constructor of the program model.
 */
public interface Item {
}
