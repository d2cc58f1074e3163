/*
 * Exposes the value held inside an object through getWrapped.
 */
package unnamed;

/**
 * Something that holds another value inside it; {@link WrapperUtilsKt#unwrap} gives that value.
 */
public interface Wrapper {

    WrappedValue getWrapped();
}
