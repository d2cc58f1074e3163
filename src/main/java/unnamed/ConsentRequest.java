/*
 * Callback given an id provider's state: a loading flag and its controller.
 */
package unnamed;

/**
 * Receives the state of an id provider once it is asked for it.
 */
public interface ConsentRequest {

    void onResult(boolean loading, AdStateController controller);
}
