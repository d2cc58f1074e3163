// Stand-in for the BaoQu game SDK's account callback (kept under the name GameStatusListener in the app's package;
// the game SDK is not served).
package unnamed;

/**
 * Told of the user's game token and how many seconds it stays valid.
 */
public interface GameStatusListener {

    void onStatus(String token, int ttlSeconds);
}
