package unnamed;

/**
 * A {@link ValueSink} that writes the values it is given into a result (a hash, a buffer) built from them.
 */
public interface ValueWriter extends ValueSink {
}
