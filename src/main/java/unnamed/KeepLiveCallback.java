/*
 * Callbacks for the start and the end of the keep-alive work.
 */
package unnamed;

/** Told when the keep-alive work starts and stops. */
public interface KeepLiveCallback {

    void onStart();

    void onStop();
}
