package unnamed;

/** Listener of an image load's progress, kept with the other parts of a load's shared state. */
public interface ListenerRegistry {
}
