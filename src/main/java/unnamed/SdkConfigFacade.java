/*
 * Static pass-throughs that fetch the client from getInstance(context) on every call and return
 * one of its identifiers or its support flag. The method names do not match the getters they call,
 * e.g. getConfigValue returns getVaid(key).
 */
package unnamed;

import android.content.Context;

public class SdkConfigFacade {

    public static String getConfigValue(Context context, String key) {
        return VivoIdClient.getInstance(context).getVaid(key);
    }

    public static boolean isEnabled(Context context) {
        return VivoIdClient.getInstance(context).isSupported();
    }

    public static String getId(Context context) {
        return VivoIdClient.getInstance(context).getOaid();
    }

    public static String getNamedValue(Context context, String key) {
        return VivoIdClient.getInstance(context).getAaid(key);
    }

    public static String getAltId(Context context) {
        return VivoIdClient.getInstance(context).getUdid();
    }
}
