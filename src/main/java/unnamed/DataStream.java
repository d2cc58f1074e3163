package unnamed;

/**
 * A type of the program model as written (not a flexible type), such as a type alias's underlying and expanded types.
 */
public interface DataStream {
}
