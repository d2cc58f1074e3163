// Stand-in for the game SDK's manager (the BaoQu game platform's server is not reachable here): it keeps the game
// token it is given and answers a game-config load with a failure, as when the game server cannot be reached.
package unnamed;

/**
 * The game platform's session: the cached token and the game config request.
 */
public class BaoQuGameManager {

    private static final BaoQuGameManager INSTANCE = new BaoQuGameManager();

    private String cachedToken;

    public static BaoQuGameManager getInstance() {
        return INSTANCE;
    }

    public void setCachedToken(String token) {
        cachedToken = token;
    }

    public void loadGame(ResultCallback7<com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse> callback) {
        callback.onFail("game server not reachable");
    }
}
