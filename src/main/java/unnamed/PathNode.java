package unnamed;

/**
 * A property accessor: a function descriptor that belongs to a property.
 */
public interface PathNode extends FunctionDescriptor {
}
