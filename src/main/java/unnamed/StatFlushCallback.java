/*
 * Single-method callback; implementers receive a numeric upload state.
 */
package unnamed;

/**
 * Told the state of the statistics cache's upload (2: cached events are about to be uploaded).
 */
public interface StatFlushCallback {

    void notifyState(int state);
}
