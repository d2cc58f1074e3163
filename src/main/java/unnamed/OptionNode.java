package unnamed;

/**
 * A property setter: a function descriptor that belongs to a property.
 */
public interface OptionNode extends FunctionDescriptor {
}
