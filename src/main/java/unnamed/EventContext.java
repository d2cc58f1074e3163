package unnamed;

/**
 * The context an {@link EventHandler} is made in (the handler that made it).
 */
public interface EventContext {
}
