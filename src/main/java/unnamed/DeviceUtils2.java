/*
 * Static helpers that read device, package, network and locale facts from Android system services
 * and java.net, returning strings, ints or flags. Many methods catch failures and return an empty
 * string, zero, null or false instead of throwing. Others, such as getDeviceId2, getScreenSize,
 * getScreenWidth and isTablet, call straight through and let exceptions reach the caller.
 * Process-wide state is a write-once channel string and a tablet flag cached on the first isTablet
 * call. getMacAddress relies on getLocalInetAddress to choose which interface's hardware address
 * it formats.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceUtils2 {
    /**
     * Fixed at class load from the running SDK level: true on KitKat (API 19) and later.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Stays empty until setChannel stores the first non-empty value. getChannel turns null into
     * the empty string.
     */
    private static String channel = null;
    /**
     * tabletChecked records that tabletCache already holds the result of the first checkTablet
     * call.
     */
    private static boolean tabletChecked = false;
    private static boolean tabletCache = false;

    public static String getPhoneNumber(Context context) {

        String phoneNumber = "";

        // A null context yields the empty string. Otherwise the result is whatever getLine1Number
        // returns, which can be null or empty.
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.decodeText(""));
            phoneNumber = telephonyManager.getLine1Number();
        }

        return phoneNumber;
    }

    public static String getNetworkType(Context context) {

        String netWorkType = "";

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.decodeText(""));
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // With no active network the result is the empty string, distinct from every label
            // chosen below.
            if (activeNetInfo == null) {
                return "";
            }
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = StringLookup.decodeText("");
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes fall into four label groups. The first is CDMA, 1xRTT, EDGE,
                // GPRS and iDEN. The second is eHRPD, the EV-DO revisions, the HSPA family and
                // UMTS. LTE stands alone, and the default covers any other or unknown subtype.
                switch (activeNetInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = StringLookup.decodeText("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netWorkType = StringLookup.decodeText("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netWorkType = StringLookup.decodeText("");
                        break;
                    default:
                        netWorkType = StringLookup.decodeText("");
                }
            } else {
                // Active networks that are neither Wi-Fi nor mobile, for example Ethernet, get
                // their own label.
                netWorkType = StringLookup.decodeText("");
            }
        } catch (Exception e) {
            // A failure before any assignment, such as a null context or service, returns the
            // initial empty string.
            e.printStackTrace();
        }

        return netWorkType;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageInfo pinfo = null;

        try {
            // Flag 0 asks for no extra package data; only the version fields are read.
            pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            // Any lookup failure is logged, and the empty versionName is returned instead of an
            // exception.
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageInfo pinfo = null;

        try {
            pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            // versionCode stays 0 when the package lookup fails.
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getSimOperator4(Context context) {
        // A null context or any Throwable from the service returns this looked-up default rather
        // than throwing.
        String mcc_mnc = StringLookup.decodeText("");
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringLookup.decodeText(""));
                mcc_mnc = tm.getSimOperator();
            } catch (Throwable e) {
            }

        }

        return mcc_mnc;
    }

    public static String getDeviceId2(Context ctx) {
        // Unlike the guarded getters, a null service or an exception from getDeviceId propagates
        // to the caller.
        return ((TelephonyManager) ctx.getSystemService(StringLookup.decodeText("")))
                .getDeviceId();
    }

    public static String getScreenSize(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) (ctx.getSystemService(StringLookup.decodeText(""))))
                .getDefaultDisplay().getMetrics(dm);

        // Raw pixel counts of the default display, joined as width, looked-up separator, height.
        // For example, 1080 and 1920 give "1080", the separator, then "1920".
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + StringLookup.decodeText("") + screenHeight;
    }

    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            // Scans every interface and its addresses. It returns the first address that is
            // neither loopback nor contains a looked-up substring in its text. Otherwise it
            // returns null, including after a SocketException.
            Enumeration en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) en_netInterface
                        .nextElement();
                Enumeration en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = (InetAddress) en_ip.nextElement();
                    // A rejected address resets ip to null. So when an interface's list runs out,
                    // the outer check only stops on an accepted address.
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(StringLookup.decodeText("")) == -1)
                        break;
                    else
                        ip = null;
                }

                // Breaking here keeps the first accepted address instead of scanning later
                // interfaces.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static String getMacAddress() {
        String MAC = null;
        try {
            // No local address, no matching interface or no hardware address each throw inside the
            // try. The empty catch then leaves the result null.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] mac = networkInterface.getHardwareAddress();
            StringBuffer macAddress = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    macAddress.append(':');
                }

                // Masking with 0xFF maps the signed byte to 0–255 before hex conversion. For
                // example, byte -1 becomes "ff", and byte 10 becomes "a", then is padded to "0a".
                String hex = Integer.toHexString(mac[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                macAddress.append(hex);
            }
            // Bytes are colon-joined and uppercased, e.g. 00:1A:2B:3C:4D:5E.
            MAC = macAddress.toString().toUpperCase();
        } catch (Exception e) {

        }
        return MAC;
    }

    public static int getScreenWidth(Context context) {
        // Takes the width from resource display metrics, not the WindowManager display path used
        // by getScreenSize.
        DisplayMetrics displaysMetrics = context.getResources().getDisplayMetrics();
        return displaysMetrics.widthPixels;
    }

    public static String getChannel(Context context) {
        // Never returns null: an unset channel reads as the empty string.
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        return channel;
    }

    public static void setChannel(String channel) {
        // Write-once: only the first non-empty value is kept and later calls are ignored. Passing
        // null or empty leaves the field open for a later value.
        if (TextUtils.isEmpty(DeviceUtils2.channel)) {
            DeviceUtils2.channel = channel;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        boolean networkConnected = false;
        if (context != null) {

            // Only NoSuchFieldError is caught here; other exceptions from the service call reach
            // the caller.
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringLookup.decodeText(""));
                if (connectivity != null) {
                    NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
                    if (networkinfo != null && networkinfo.isConnected()) {
                        networkConnected = true;
                    }
                }
            } catch (NoSuchFieldError error) {
                error.printStackTrace();
            }
        }

        return networkConnected;
    }

    public static boolean isTablet(Context context) {
        // Whichever context the first call passes decides the cached answer for the rest of the
        // process.
        if (tabletChecked) {
            return tabletCache;
        } else {
            tabletChecked = true;
            boolean isTable = checkTablet(context);
            tabletCache = isTable;
            return isTable;
        }
    }

    private static boolean checkTablet(Context context) {
        // Keeps only the size bits of screenLayout and compares with LARGE. XLARGE has a higher
        // value, so both LARGE and XLARGE count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isWifiConnected(Context context) {
        boolean networkConnected = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.decodeText(""));
                if (cm != null) {
                    NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                    // Requires an active network that is connected and of Wi-Fi type. A null
                    // context or service, or any exception, gives false.
                    if (networkinfo != null && networkinfo.isConnected() && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkConnected = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkConnected;
    }

    public static String getLocaleCountry(Context context) {
        Locale local = Locale.getDefault();
        String ret = null;
        try {
            TelephonyManager cm = (TelephonyManager) context.getSystemService(StringLookup.decodeText(""));
            if (cm != null) {
                ret = cm.getSimCountryIso();
                // A non-empty SIM country ISO is combined with the default locale's lowercased
                // language through a looked-up format string.
                if (ret != null && !ret.equals("")) {
                    ret = String.format(StringLookup.decodeText(""), local.getLanguage().toLowerCase(), ret.toLowerCase());
                }
            }
        } catch (Throwable t) {
        }
        // When the SIM gives nothing or the service call threw, the default locale's lowercased
        // language and country fill the same format.
        if (ret == null || ret.equals("")) {
            ret = String.format(StringLookup.decodeText(""), local.getLanguage().toLowerCase(), local.getCountry().toLowerCase());
        }
        if (ret == null) {
            ret = StringLookup.decodeText("");
        }
        return ret;
    }

    public static String getSimCountry(Context context) {
        try {
            String mLocaleCountry = null;
            TelephonyManager cm = (TelephonyManager) context.getSystemService(StringLookup.decodeText(""));
            if (cm != null) {
                // Uses the SIM country ISO when present, else the default locale's country
                // lowercased.
                mLocaleCountry = cm.getSimCountryIso();
            }
            if (mLocaleCountry == null || mLocaleCountry.equals("")) {
                mLocaleCountry = Locale.getDefault().getCountry().toLowerCase();
            }
            return mLocaleCountry;
        } catch (Throwable t) {
        }
        // Reached only when something in the try throws; the result matches the locale fallback
        // above.
        return Locale.getDefault().getCountry().toLowerCase();
    }

}
