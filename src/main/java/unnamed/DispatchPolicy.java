package unnamed;

/**
 * How an {@link EventDispatcher} treats what goes wrong while it hands an event to a subscriber.
 */
public interface DispatchPolicy {
}
