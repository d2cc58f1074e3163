/*
 * Maps a network state to a Boolean: true only for CONNECTED, and false for every other state and
 * for null.
 */
package unnamed;

import android.net.NetworkInfo;

/**
 * Turns a network's state into whether the network is connected.
 */
public class NetworkStateUtil {

    public static Boolean convertState(NetworkInfo.State state) {
        return state == NetworkInfo.State.CONNECTED;
    }
}
