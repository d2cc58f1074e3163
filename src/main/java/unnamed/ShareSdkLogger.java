/*
 * A singleton that forwards SDK log messages. Every report is first broadcast to the
 * cn.sharesdk.log package when that package is installed. Then, for registered SDKs, the message
 * goes to LogSender either at once or queued, depending on the detail mode. registerSdk maps SDK
 * names to app keys and announces each new name to the sender once.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class ShareSdkLogger implements EventReporter2, DeviceIdSource {
    /**
     * Maps SDK name to app key; registerSdk writes it while holding this map's lock.
     */
    private final HashMap<String, Integer> sdkIds = new HashMap<String, Integer>();
    private LogSender sender;
    private boolean hasSdkLogger;
    private static ShareSdkLogger instance;

    private ShareSdkLogger() {
        sender = LogSender.getInstance();
        try {
            // The package lookup decides once, at construction, whether broadcasts are sent. Any
            // failure, such as PackageManager.NameNotFoundException when the package is absent,
            // leaves the flag false.
            PackageInfo info = AppContextHolder.getContext().getPackageManager()
                    .getPackageInfo("cn.sharesdk.log", PackageManager.GET_SIGNATURES);
            if (info != null) hasSdkLogger = true;
        } catch (Throwable t) {
            hasSdkLogger = false;
        }
    }

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls still
     * create only one.
     */
    public static synchronized ShareSdkLogger getInstance() {
        if (instance == null) instance = new ShareSdkLogger();
        return instance;
    }

    @Override
    public final void report(String sdk, int ver, int logDetailsMode, String orgTag, String msg) {
        // The broadcast happens on every call, before the SDK filter, using ver as its priority.
        sendBroadcastLog(ver, msg);
        Integer appkey;
        // MOBTOOLS reports use the MOBSDK key, or -999 when MOBSDK is unregistered. Any other
        // unregistered SDK is dropped after the broadcast.
        if ("MOBTOOLS".equalsIgnoreCase(sdk)) {
            appkey = sdkIds.get("MOBSDK");
            if (appkey == null) appkey = -999;
        } else {
            appkey = sdkIds.get(sdk);
            if (appkey == null) return;
        }
        // SHARESDK messages go on only when they contain both "com.mob." and "cn.sharesdk.".
        if ("SHARESDK".equals(sdk) && (!msg.contains("com.mob.") || !msg.contains("cn.sharesdk."))) return;
        // Mode 1 is sent at once, modes 2 and 3 are queued, and any other mode is not forwarded.
        if (logDetailsMode == 1) {
            sender.sendLog(appkey, logDetailsMode, sdk, msg);
        } else if (logDetailsMode == 2) {
            sender.queueLog(appkey, logDetailsMode, sdk, msg);
        } else if (logDetailsMode == 3) {
            sender.queueLog(appkey, logDetailsMode, sdk, msg);
        }
    }

    /**
     * Always returns 0. The message is encoded with the app's package name before it goes into the
     * extra, and any failure goes to ErrorReporter instead of being thrown.
     */
    public int sendBroadcastLog(int priority, String msg) {
        if (AppContextHolder.getContext() != null && hasSdkLogger) {
            try {
                Intent broadcastLog = new Intent();
                broadcastLog.setPackage("cn.sharesdk.log");
                String pkgName = AppContextHolder.getContext().getPackageName();
                broadcastLog.putExtra("package", pkgName);
                broadcastLog.putExtra("priority", priority);
                msg = MessageEncoder.encode(pkgName, msg);
                broadcastLog.putExtra("msg", msg);
                AppContextHolder.getContext().sendBroadcast(broadcastLog);
            } catch (Throwable pkgName) {
                ErrorReporter.getInstance().report(pkgName);
            }
        }
        return 0;
    }

    // 注册SDK
    public void registerSdk(String sdk, int appkey) {
        // Registering a name again updates its key without calling addSdk again; addSdk runs only
        // on a name's first registration.
        synchronized (sdkIds) {
            Integer r = sdkIds.get(sdk);
            sdkIds.put(sdk, appkey);
            if (r == null && sender != null) {
                sender.addSdk(appkey, sdk);
            }
        }
    }

}
