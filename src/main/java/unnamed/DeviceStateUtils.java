/*
 * Static checks for whether Bluetooth, Wi-Fi and location are switched on; each check that takes a
 * context returns false for a null context.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class DeviceStateUtils {

    public static final boolean isBluetoothEnabled() {
        // 获取默认蓝牙适配器
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 判断设备是否具备蓝牙功能
        if (adapter == null) {
            // 无蓝牙功能，返回false
            return false;
        }
        // 通过isEnabled()方法判断蓝牙是否开启
        return adapter.isEnabled();

    }

    public static final boolean isWifiEnabled(Context context) {
        if (context == null) {
            return false;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(StringLookup.decodeText(""));
        // A missing Wi-Fi service counts as off rather than causing an exception.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static final boolean isLocationEnabled(Context context) {
        // 上下文为null时视为关闭
        if (context == null) {
            return false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(StringLookup.decodeText(""));
        // Both providers are queried before the results are combined, so each call runs even when
        // the first provider is already enabled.
        boolean firstProviderEnabled = locationManager.isProviderEnabled(StringLookup.decodeText(""));
        boolean secondProviderEnabled = locationManager.isProviderEnabled(StringLookup.decodeText(""));

        // 任一定位提供者开启，即判定定位已开启
        return firstProviderEnabled || secondProviderEnabled;
    }
}
