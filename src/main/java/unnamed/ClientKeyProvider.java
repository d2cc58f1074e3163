/*
 * Builds a client key once per process and keeps it in a static field for later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 首次生成后缓存
 */
public class ClientKeyProvider {

    private static String cachedClientKey;

    public static String getClientKey(Context context) {
        // A nonempty cached key is returned as is, so a user id that shows up later does not
        // change it.
        if (!TextUtils.isEmpty(cachedClientKey)) {
            return cachedClientKey;
        }

        String userId = ServiceRouter.getInstance().getStatisticsService().getUserId();
        String clientKey;
        // Without a user id, the key is the product id placed between two fixed decoded pieces;
        // otherwise it is the user id followed directly by the device id.
        if (TextUtils.isEmpty(userId)) {
            clientKey = StringLookup.decodeText("AAEFAgxm")
                    + ServiceRouter.getInstance().getToolConfigService().getPrdId()
                    + StringLookup.decodeText("bg==");
        } else {
            clientKey = userId + DeviceRequestInfo.getDeviceId(context);
        }
        cachedClientKey = clientKey;
        return clientKey;
    }
}
