package unnamed;

/**
 * A constructor: a function descriptor that makes an instance of its class.
 */
public interface NamedNode extends FunctionDescriptor {
}
