package unnamed;

/**
 * The common type of a seek bar's events (a progress change, a touch start or stop) that its change observable emits.
 */
public interface ViewEventInterface {
}
