/*
 * Gets the device id from DeviceRequestInfo, using the context held by AppContextHolder, and gets
 * the model from Build.MODEL.
 */
package unnamed;

import android.os.Build;

/**
 * The device's id and model, as the plugin reports give them.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId() {
        return DeviceRequestInfo.getDeviceId(AppContextHolder.getContext());
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
