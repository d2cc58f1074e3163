// Stand-in for the BaoQu game SDK's image loader that the app hands to it (kept under the name GameSdkDelegate in
// the app's package; the game SDK is not served).
package unnamed;

/**
 * The image loader the game SDK draws its game icons with; the SDK here shows no games, so it loads nothing.
 */
public class GameSdkDelegate {
}
