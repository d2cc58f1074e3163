/*
 * Collects device, system, network and locale details as static helpers, most of them one-shot
 * reads from Android system services, system properties, Settings.Secure or the default Locale and
 * TimeZone. Service keys, property names, permission names and format patterns all come from
 * StringLookup.decodeText rather than literals. Three results are cached in static fields: the
 * status bar height, the WebView user agent and the IMEI. Each cache counts as unset while it
 * holds its sentinel (-1, or a null or empty string), so a failed lookup is retried on the next
 * call. getRomType classifies the ROM by reading system properties through the private
 * getSystemProperty reflection helper on newer releases, and by parsing a properties file on older
 * ones.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RomUtils;
import com.xmiles.tool.utils.OSUtilsEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import static unnamed.StringLookup.decodeText;

/**
 * 设备信息
 */
public class DeviceInfo2 {


    /**
     * Codes returned by getRomType; callers compare against these values, so renumbering them
     * changes what callers see.
     */
    public static final int ROM_TYPE_1 = 1;
    public static final int ROM_TYPE_2 = 2;
    public static final int ROM_TYPE_3 = 3;
    public static final int ROM_TYPE_5 = 5;
    public static final int ROM_TYPE_4 = 4;
    public static final int ROM_TYPE_6 = 6;

    /**
     * Property names probed by getRomType, in the groups A–C, D–H, I–K and L–N; romKeyE is the
     * exception, a substring searched for inside romKeyD's value rather than a key itself.
     */
    private static final String romKeyA = decodeText("");
    private static final String romKeyB = decodeText("");
    private static final String romKeyC = decodeText("");
    private static final String romKeyD = decodeText("");
    private static final String romKeyE = decodeText("");
    private static final String romKeyF = decodeText("");
    private static final String romKeyG = decodeText("");
    private static final String romKeyH = decodeText("");
    private static final String romKeyI = decodeText("");
    private static final String romKeyJ = decodeText("");
    private static final String romKeyK = decodeText("");
    private static final String romKeyL = decodeText("");
    private static final String romKeyM = decodeText("");
    private static final String romKeyN = decodeText("");


    /**
     * IMEI cache for getImei; an empty value means not fetched yet, so an empty or null result is
     * fetched again on the next call.
     */
    private static String imei = "";

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 系统名称
     */
    public static String getOsName() {
        return "Android";
    }

    /**
     * 系统语言
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 系统地区
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 当前应用上下文下的网络类型
     */
    public static String getNetworkType() {
        // Delegates to the Context overload using the application instance from blankj Utils, so
        // it depends on that library having been initialised with the app.
        return getNetworkType(com.blankj.utilcode.util.Utils.getApp());
    }

    /**
     * 本机网卡的 MAC 地址
     */
    public static String getMacAddress(Context context) {
        return DeviceUtils2.getMacAddress();
    }

    /**
     * 获取手机品牌
     * @return
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Status bar height cache; -1 marks it unset, and it stays -1 if the reflective lookup fails.
     */
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context) {
        // Any value other than -1 is returned straight away, including a successful 0.
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        // Reflection instantiates a decoded class and reads a public int field from it as a
        // dimension resource id. Any failure is printed and leaves the cache at -1, so the caller
        // receives -1 and the next call tries again.
        try {
            // 通过反射读取尺寸资源 id
            Class<?> aClass = Class.forName(decodeText(""));
            Object o = aClass.newInstance();
            Field field = aClass.getField(decodeText(""));
            int i = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 设置控件高度为 getStatusBarHeight 的值
     * @param context
     * @param view
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
        // Only API 19 and above change the height, and a view without layout params is left as it
        // is; a failed lookup passes -1 straight through as the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusHeight = getStatusBarHeight(context);
            if (layoutParams != null) {
                layoutParams.height = statusHeight;
                view.setLayoutParams(layoutParams);
            }
        }

    }

    public static int getSystemBarHeight(Context context) {
        // Resolves a resource id by decoded name, type and package; 0 means the resource does not
        // exist, which is reported as a height of 0.
        int id_status_bar_height_s = context.getResources().getIdentifier(
                decodeText(""), decodeText(""),
                decodeText("")
        );
        if (id_status_bar_height_s == 0) {
            return 0;
        } else {

            // A second getIdentifier call supplies the id that is actually converted to pixels.
            int id_status_bar_height = context.getResources().getIdentifier(
                    decodeText(""), decodeText(""),
                    decodeText("")
            );
            return context.getResources().getDimensionPixelSize(id_status_bar_height);
        }

    }

    /**
     * 获取ROM类型
     *
     * @return
     */
    public static int getRomType() {
        // Above API 25 the properties are read through getSystemProperty with an empty default, so
        // a missing key or a reflection failure both count as absent. The checks run in a fixed
        // order and the first match wins: I–K gives 3, A–C gives 2, D containing E or any of F–H
        // gives 5, L–N gives 6, and anything else gives 1.
        if (Build.VERSION.SDK_INT > 25) {
            if (!TextUtils.isEmpty(getSystemProperty(romKeyI, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyJ, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyK, ""))) {
                return ROM_TYPE_3;
            }
            if (!TextUtils.isEmpty(getSystemProperty(romKeyA, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyB, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyC, ""))) {
                return ROM_TYPE_2;
            }
            if ((!TextUtils.isEmpty(getSystemProperty(romKeyD, "")) &&
                    getSystemProperty(romKeyD, "")
                            .contains(romKeyE)) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyF, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyG, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyH, ""))) {
                return ROM_TYPE_5;
            }
            if (!TextUtils.isEmpty(getSystemProperty(romKeyL, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyM, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romKeyN, ""))) {
                return ROM_TYPE_6;
            }
            return ROM_TYPE_1;
        } else {
            // Older releases parse a properties file under the system root directory instead, and
            // check in a different order: A–C, then D/E and F–H, then I–K, then L–M and N. A
            // device matching both A–C and I–K is therefore type 3 on newer releases but type 2
            // here.
            FileInputStream is = null;
            Properties p = null;
            try {
                File f = new File(Environment.getRootDirectory(), decodeText(""));
                is = new FileInputStream(f);
                p = new Properties();
                p.load(is);
                if (p.getProperty(romKeyA) != null ||
                        p.getProperty(romKeyB) != null ||
                        p.getProperty(romKeyC) != null) {
                    return ROM_TYPE_2;
                }
                // Java binds && before ||, so this tests romKeyD containing romKeyE, or any of F,
                // G or H present, the same grouping as the newer branch.
                if ((p.getProperty(romKeyD) != null) &&
                        p.getProperty(romKeyD)
                                .contains(romKeyE) ||
                        p.getProperty(romKeyF) != null ||
                        p.getProperty(romKeyG) != null ||
                        p.getProperty(romKeyH) != null) {
                    return ROM_TYPE_5;
                }
                if (p.getProperty(romKeyI) != null ||
                        p.getProperty(romKeyJ) != null ||
                        p.getProperty(romKeyK) != null) {
                    return ROM_TYPE_3;
                }
                if (p.getProperty(romKeyL) != null ||
                        p.getProperty(romKeyM) != null) {
                    return ROM_TYPE_6;
                }
                if (p.getProperty(romKeyN) != null) {
                    return ROM_TYPE_6;
                }
                return ROM_TYPE_1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on the early returns too, so the stream is closed
                // whichever type is chosen.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (p != null) {
                        p.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return ROM_TYPE_1;
        }
    }

    /**
     * 获取ROM名称和版本
     */
    public static String getRomDescription() {
        OSUtilsEx.ROM rom = OSUtilsEx.getRom();
        RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
        // A base version of -1 is treated as absent. For example, name "X", version "V" and base
        // 12 give "X 12 V", while base -1 gives "X V".
        int baseVersion = rom.getBaseVersion();
        if (baseVersion == -1) {
            return romInfo.getName() + " " + romInfo.getVersion();
        }
        return romInfo.getName() + " " + baseVersion + " " + romInfo.getVersion();
    }


    public static String getNetworkType(android.content.Context context) {
        // Stays empty when there is no active network, and also when an exception occurs before
        // any label is assigned.
        String netType = "";
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(decodeText(""));
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = decodeText("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                switch (nSubType) {
                    // GPRS, EDGE, CDMA, 1xRTT and iDEN are the 2G-era radio technologies and share
                    // one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = decodeText("");
                        break;
                    // UMTS, EVDO rev 0 and A, and the HSPA family are 3G-era technologies and
                    // share a second label.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = decodeText("");
                        break;
                    // Every other subtype, including LTE, NR and unknown codes, gets the third
                    // mobile label.
                    default:
                        netType = decodeText("");
                        break;
                }
            } else {
                netType = decodeText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;

    }

    /**
     * 获取分辨率
     *
     * @param context
     * @return
     */
    public static String getScreenResolution(Context context) {
        // The result is width, a decoded separator and height, e.g. 1080 and 2340 joined in that
        // order, using the default display's current metrics.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(decodeText(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + decodeText("") + height;
    }

    /**
     * User agent cache, filled either from a WebView or by setUserAgent.
     */
    private static String userAgent;

    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            // 只在主线程创建 WebView
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    WebView webView = new WebView(context);
                    WebSettings webSettings = webView.getSettings();
                    userAgent = webSettings.getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userAgent;
    }

    /**
     * The first non-empty value wins: once a user agent is cached, whether from a WebView or an
     * earlier call, later agents are ignored.
     */
    public static void setUserAgent(String agent) {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = agent;
        }
    }

    /**
     * 判断是否有网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            // Only NoSuchFieldError is caught here, so other runtime exceptions from the service
            // lookup reach the caller.
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager)
                        context.getApplicationContext().getSystemService(decodeText(""));
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        return mNetworkInfo.isConnected();
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeText(""));
                if (connectivityManager != null) {
                    //获取网络连接管理的对象
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // Returns true only when the active network is both connected and of Wi-Fi
                    // type; a connecting Wi-Fi or a connected mobile network both give false.
                    if (info != null && info.isConnected()) {
                        //判断当前网络是否已经连接
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {//判断当前连接类型是否为WiFi
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return false;
    }

    /**
     * 获取ssid
     *
     * @param context
     * @return
     */
    public static String getWifiSsid(Context context) {
        // Returns null when the Wi-Fi service gives no connection info; otherwise it returns the
        // SSID with one decoded substring removed.
        String cssid = null;
        WifiManager wifimanage = (WifiManager) context.getApplicationContext().getSystemService(decodeText(""));
        // The state returned here is discarded; only the connection info below feeds the result.
        wifimanage.getWifiState();
        WifiInfo wifiinfo = wifimanage.getConnectionInfo();
        if (wifiinfo != null) {
            cssid = wifiinfo.getSSID().replace(decodeText(""), "");
        }
        return cssid;
    }

    /**
     * Whether the app holds the location permission, which reading the Wi-Fi name needs.
     */
    public static boolean isLocationPermitted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getLocale(Context context) {
        // Prefers the SIM country combined with the default language; if that fails or is empty,
        // it falls back to the Locale's own country.
        Locale locale = Locale.getDefault();
        String ret = null;
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(decodeText(""));
            if (telManager != null) {
                // For example, language "zh" and SIM ISO "CN" both lowercased give "zh" and "cn",
                // filled into a decoded two-argument pattern. Any Throwable is swallowed so the
                // Locale fallback still runs.
                ret = telManager.getSimCountryIso();
                if (ret != null && !ret.equals("")) {
                    String language = locale.getLanguage().toLowerCase();
                    String country = ret.toLowerCase();
                    ret = String.format(decodeText(""), language, country);
                }
            }
        } catch (Throwable t) {
        }
        if (ret == null || ret.equals("")) {
            String language = locale.getLanguage().toLowerCase();
            String country = locale.getCountry().toLowerCase();
            ret = String.format(decodeText(""), language, country);
        }
        if (ret == null) {
            ret = decodeText("");
        }
        return ret;
    }


    /**
     * 获取默认浏览器
     *
     * @param context
     * @return
     */
    public static String getDefaultBrowserPackage(Context context) {
        String defaultBrowser = null;
        // Resolves the default handler for a decoded intent action and category. A null result, or
        // a match on one decoded package name, is reported as no default browser, i.e. null.
        Intent browseIntent = new Intent(decodeText(""));
        browseIntent.addCategory(decodeText(""));
        // resolveActivity with flags 0 returns the preferred activity, or the system resolver when
        // several apps match and none is the default.
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(browseIntent, 0);
        // 如果恰好存在的话就去掉
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            defaultBrowser = null;
        } else {
            if (resolveInfo.activityInfo.packageName
                    .equals(decodeText(""))) {
                defaultBrowser = null;
            } else {
                defaultBrowser = resolveInfo.activityInfo.packageName;
            }

        }
        return defaultBrowser;
    }


    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            // Invokes a static two-String method of a decoded class by reflection, passing the
            // property name and the default. Because the method is static, the receiver passed to
            // invoke is ignored. Any failure silently returns defaultValue.
            Class c = Class.forName(decodeText(""));
            Method getInt = c.getMethod(decodeText(""),
                    new Class[]{String.class, String.class});
            value = (String) getInt.invoke(c, new Object[]{propName, defaultValue});
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 获取IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // A cached non-empty IMEI short-circuits every check below, including the API level check.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String result = "";
        // From API 29 onward an empty string is returned without touching the cache.
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        // Without the decoded permission, result stays empty and that empty value is cached, so
        // the next call tries again.
        if (ContextCompat.checkSelfPermission(context, decodeText("")) ==
                PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(decodeText(""));
            // API 26 and above use getImei; older releases use getDeviceId.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                result = tm.getImei();
            } else {
                result = tm.getDeviceId();
            }
        }
        imei = result;
        return result;
    }

    /**
     * 获取时区Id
     *
     * @return
     */
    public static String getTimeZoneId() {
        // Returns an id such as "Asia/Shanghai" for the JVM default zone, which can differ from
        // the device setting if the default was changed in-process.
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }

    /**
     * 获取时区名称
     *
     * @return
     */
    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        // The short name in the default locale, ignoring daylight saving time.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }


    public static String getSimOperator3(Context context) {
        // Starts from a decoded default. This value survives a null context or any Throwable;
        // otherwise it is replaced by the SIM's MCC+MNC string.
        String result = decodeText("");
        try {
            if (context != null) {
                TelephonyManager tm = (android.telephony.TelephonyManager) context
                        .getSystemService(decodeText(""));
                result = tm.getSimOperator();
            }
        } catch (Throwable t) {
        }
        return result;
    }

    public static void copyToClipboard(Context context, String data) {
        // Uses the text-only ClipboardManager API; a missing service or any exception is silently
        // dropped.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(decodeText(""));
            cmb.setText(data);
        } catch (Exception e) {
        }
    }

    public static String getClipboardText(Context context) {
        // Returns null when there is no clipboard service or no text. Unlike copyToClipboard there
        // is no try block, so lookup exceptions reach the caller.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(decodeText(""));
        if (cmb != null && cmb.getText() != null) {
            return cmb.getText().toString();
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        // A null context yields null rather than an exception; the key read from Settings.Secure
        // is decoded at call time.
        if (context != null) {
            androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), decodeText(""));
        }
        return androidId;
    }

    public static String getSecureSettingValue(Context context) {
        String ret;
        // Same Settings.Secure read as getAndroidId, but with no null check on context.
        ret = android.provider.Settings.Secure.getString(context.getContentResolver(), decodeText(""));
        return ret;
    }


    public static String getCountryCode(Context context) {
        String ret = null;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(decodeText(""));
            if (telManager != null) {
                // A null SIM ISO throws inside the try, and the Throwable catch turns it into the
                // Locale fallback below.
                ret = telManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable t) {
        }
        // Both null and empty fall back to the default Locale's country, lowercased, e.g. "CN"
        // becomes "cn".
        if (ret == null || ret.equals("")) {
            String country = Locale.getDefault().getCountry();
            ret = country.toLowerCase();
        }

        return ret;
    }

    /**
     * 请求获取手机信息的权限,如果不能获取则无法获取imei等信息
     *
     * @param activity
     */
    public static void requestPhoneStatePermission(Activity activity) {
        if (activity != null) {
            // Runtime permissions exist only from API 23, so older releases skip the request. The
            // result is delivered to the activity's onRequestPermissionsResult with request code
            // 0.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), decodeText("")) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{decodeText("")}, 0);
                }
            }
        }
    }
}
