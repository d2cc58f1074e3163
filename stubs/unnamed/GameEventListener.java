// Stand-in for the BaoQu game SDK's event callback (kept under the name GameEventListener in the app's package; the
// game SDK is not served).
package unnamed;

/**
 * Told of the game SDK's events: the event's type and its extra data.
 */
public interface GameEventListener {

    void onEvent(String eventType, String ext);
}
