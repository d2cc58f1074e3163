/*
 * Turns the current network type reported by NetworkUtils into a label through
 * StringLookup.decodeText.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeNames {
    /**
     * 将网络类型转换为字符串。
     *
     * @param context 上下文。
     */
    public static String getNetworkTypeName(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // There is one branch each for ethernet, Wi-Fi, 4G, 3G, 2G, unknown and no network. The
        // default branch catches any other enum constant, so every path ends in a return.
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringLookup.decodeText("");
            case NETWORK_WIFI:
                return StringLookup.decodeText("");
            case NETWORK_4G:
                return StringLookup.decodeText("");
            case NETWORK_3G:
                return StringLookup.decodeText("");
            case NETWORK_2G:
                return StringLookup.decodeText("");
            case NETWORK_UNKNOWN:
                return StringLookup.decodeText("");
            case NETWORK_NO:
                return StringLookup.decodeText("");
            default:
                return StringLookup.decodeText("");
        }
    }
}
