/*
 * A holder with no instances whose one method maps a ScanResult to its BSSID field. It reads the
 * field directly, so a null scan result throws a NullPointerException.
 */
package com.lorvaria.cleaner.wifiutils.wifiConnect;

import android.net.wifi.ScanResult;

/**
 * The wifi connection's side of the scan results: a scan result is known by the BSSID of its access point
 * (see {@code unnamed.ScanResultMapper}).
 */
public final class WifiConnectionReceiver {

    private WifiConnectionReceiver() {
    }

    public static String mapScanResult(ScanResult scanResult) {
        return scanResult.BSSID;
    }
}
