package unnamed;

/**
 * What changed when a listener is told of a state change.
 */
public class StateChangeInfo {
}
