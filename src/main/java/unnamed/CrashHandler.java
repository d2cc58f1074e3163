/*
 * Catches crashes for the whole process and turns each one into a properties-style report file
 * under a directory on external storage. On a crash, handleException gathers build, package, disk
 * and memory details, caller extras and the exception's stack traces into deviceProperties.
 * writeCrashLog then writes them to a timestamped file. On a later start, checkAndSendReports uses
 * listCrashFiles to find leftover reports and, depending on the ReportingInteractionMode, shows a
 * toast or posts a notification that opens CrashReportDialog. init must run first: until it sets
 * context, listCrashFiles returns null, and showNotification needs that context.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.xmiles.tool.statistics.R;
import com.xmiles.tool.statistics.internal.crashreport.CrashReportDialog;
import com.xmiles.tool.statistics.internal.crashreport.ReportingInteractionMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String logTag = StringLookup.decodeText("");
    public static final String extraKey = StringLookup.decodeText("");
    public static final String reportFlagKey = StringLookup.decodeText("");

    public static final String crashFilePrefix = StringLookup.decodeText("");
    public static final String crashFileSuffix = StringLookup.decodeText("");

    public static final String extraMessageKey = StringLookup.decodeText("");

    private static final String versionNameKey = StringLookup.decodeText("");
    private static final String versionCodeKey = StringLookup.decodeText("");
    private static final String extraPropertyKey = StringLookup.decodeText("");
    private static final String packageNameKey = StringLookup.decodeText("");
    private static final String filesDirKey = StringLookup.decodeText("");

    private static final String modelKey = StringLookup.decodeText("");
    private static final String releaseKey = StringLookup.decodeText("");
    private static final String boardKey = StringLookup.decodeText("");
    private static final String brandKey = StringLookup.decodeText("");
    private static final String deviceKey = StringLookup.decodeText("");
    private static final String displayKey = StringLookup.decodeText("");
    private static final String fingerprintKey = StringLookup.decodeText("");
    private static final String hostKey = StringLookup.decodeText("");
    private static final String idKey = StringLookup.decodeText("");
    private static final String productModelKey = StringLookup.decodeText("");
    private static final String buildInfoKey = StringLookup.decodeText("");
    private static final String tagsKey = StringLookup.decodeText("");
    private static final String timeKey = StringLookup.decodeText("");
    private static final String typeKey = StringLookup.decodeText("");
    private static final String userKey = StringLookup.decodeText("");

    private static final String totalDiskKey = StringLookup.decodeText("");
    private static final String freeDiskKey = StringLookup.decodeText("");

    private static final String extrasKey = StringLookup.decodeText("");
    private static final String stackTraceKey = StringLookup.decodeText("");

    private static final String crashKeywordA = StringLookup.decodeText("");
    private static final String crashKeywordB = StringLookup.decodeText("");
    private static final String crashKeywordC = StringLookup.decodeText("");

    private static final String densityKey = StringLookup.decodeText("");
    private static final String maxMemoryKey = StringLookup.decodeText("");
    private static final String deviceIdKey = StringLookup.decodeText("");

    private static final int maxStoredReports = 5;

    /**
     * One instance is reused for every report, so keys from an earlier handleException stay unless
     * overwritten; the flag put by reportSilently is never removed in this class.
     */
    private Properties deviceProperties = new Properties();

    /**
     * Caller-supplied pairs from putExtra, flattened into one string under extrasKey at crash
     * time.
     */
    public Map<String, String> extras = new HashMap();

    /**
     * Static, so one URI is shared by every instance; setReportUri must set it before postReport
     * runs.
     */
    private static Uri reportUri;

    /**
     * Default mode, used when handleException gets a null mode and read again by
     * checkAndSendReports and uncaughtException.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;

    /**
     * Holds int resource ids under decoded keys, used for toast text and for the notification's
     * icon, ticker, title and text.
     */
    private Bundle extrasBundle = new Bundle();

    private String crashDirPath = null;

    private static CrashHandler instance;

    private Context context;

    /**
     * Handler that was in place before init; restoreDefaultHandler puts it back and SILENT mode
     * passes crashes on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set by writeCrashLog from keywords in the stack trace. When either is true, handleException
     * skips onReportSent.
     */
    private boolean hasCrashKeywordA = false;
    private boolean hasCrashKeywordB = false;

    /**
     * Lazy singleton; synchronized so two threads calling it first still share one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Builds one "name, decoded separator, value, newline" line per extra, in HashMap order, which
     * is unordered; an empty map gives "".
     */
    private String formatExtras() {
        String text = "";
        Set<Entry<String, String>> extrasSet = extras.entrySet();
        for (Iterator<Entry<String, String>> extrasSetIterator = extrasSet.iterator();
             extrasSetIterator.hasNext(); ) {
            Entry<String, String> ex = extrasSetIterator.next();
            String name = ex.getKey();
            String value = ex.getValue();
            text += name + StringLookup.decodeText("") + value + "\n";
        }
        return text;
    }

    // Accessors used by the inner thread classes.
    public static Context getContext(CrashHandler handler) {
        return handler.context;
    }

    public static Context setContext(CrashHandler handler, Context context) {
        handler.context = context;
        return context;
    }

    public static void showCrashTipFor(CrashHandler handler, Context context, String crashReportPath) {
        handler.showCrashTip(context, crashReportPath);
    }

    public static Bundle getExtrasBundle(CrashHandler handler) {
        return handler.extrasBundle;
    }

    /**
     * Built once from the external storage root plus three decoded segments, and created if
     * missing; the result of mkdirs is ignored. writeCrashLog appends file names straight onto
     * this string, so any separator must come from those segments.
     */
    private String getCrashDir() {
        if (crashDirPath == null) {
            crashDirPath = Environment.getExternalStorageDirectory() + StringLookup.decodeText("");
            crashDirPath += StringLookup.decodeText("");
            crashDirPath += StringLookup.decodeText("");
            File crashDir = new File(crashDirPath);
            if (!crashDir.exists()) {
                crashDir.mkdirs();
            }
        }
        return crashDirPath;
    }

    /**
     * Block size times block count of the data partition. The cast to long before multiplying
     * keeps, for example, 4096 × 2,000,000 = 8,192,000,000 from overflowing int.
     */
    public static long getTotalDataBytes() {
        StatFs s = new StatFs(Environment.getDataDirectory().getPath());
        return (long) s.getBlockSize() * s.getBlockCount();
    }

    /**
     * Same product, using only the blocks available to the app.
     */
    public static long getFreeDataBytes() {
        StatFs s = new StatFs(Environment.getDataDirectory().getPath());
        return (long) s.getBlockSize() * s.getAvailableBlocks();
    }

    /**
     * Adds three fixed fields to the report, then form-posts every property to reportUri through
     * HttpUtil; reportUri must already be set.
     */
    private static void postReport(Context context, Properties crashProperties)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        crashProperties.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        crashProperties.put(StringLookup.decodeText(""), "");
        crashProperties.put(StringLookup.decodeText(""), StringLookup.decodeText(""));
        URL url = new URL(reportUri.toString());
        DebugLog2.d(logTag, StringLookup.decodeText("") + url.toString());
        HttpUtil.postForm(crashProperties, url);
    }

    /**
     * Worker thread that carries a report path and shows the crash tip for it off the calling
     * thread.
     */
    public final class CrashLogThread extends Thread {

        private String logPath = null;
        private String logContent = null;

        public void setContent(String logContent) {
            this.logContent = logContent;
        }

        public void setPath(String logPath) {
            this.logPath = logPath;
        }

        /**
         * Fills in the handler's context only when none is set yet, so an earlier init is not
         * replaced.
         */
        public void attachContext(Context context) {
            if (getContext(CrashHandler.this) == null) {
                setContext(CrashHandler.this, context);
            }
        }

        @Override
        public void run() {
            try {
                // Any exception while showing the tip is logged and swallowed, so the thread ends
                // quietly.
                showCrashTipFor(CrashHandler.this, getContext(CrashHandler.this),
                        this.logPath);
            } catch (Exception e) {
                DebugLog2.w(StringLookup.decodeText(""), "", this);
            }
        }

    }

    /**
     * The whole body is in one try. A failure partway, such as getPackageInfo not finding the
     * package, logs the error and leaves later keys unset or holding values from an earlier
     * report.
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            if (pi != null) {
                deviceProperties.put(versionNameKey,
                        pi.versionName == null ? StringLookup.decodeText("") : pi.versionName);
                deviceProperties.put(versionCodeKey, "" + pi.versionCode);

            } else {
                deviceProperties.put(packageNameKey, StringLookup.decodeText(""));
            }
            deviceProperties.put(packageNameKey, ctx.getPackageName());
            deviceProperties.put(modelKey, Build.MODEL);
            deviceProperties.put(releaseKey, Build.VERSION.RELEASE);
            deviceProperties.put(boardKey, Build.BOARD);
            deviceProperties.put(brandKey, Build.BRAND);
            deviceProperties.put(deviceKey, Build.DEVICE);
            deviceProperties.put(displayKey, Build.DISPLAY);
            deviceProperties.put(fingerprintKey, Build.FINGERPRINT);
            deviceProperties.put(hostKey, Build.HOST);
            deviceProperties.put(idKey, Build.ID);
            deviceProperties.put(productModelKey, Build.MODEL);
            int versionCode = AppUtils.getAppVersionCode();
            // Joins Build.PRODUCT, two decoded pieces and the app version code from AppUtils into
            // one value.
            deviceProperties.put(buildInfoKey,
                    Build.PRODUCT + StringLookup.decodeText("") + StringLookup.decodeText("") + versionCode);
            deviceProperties.put(tagsKey, Build.TAGS);
            deviceProperties.put(timeKey, "" + Build.TIME);
            deviceProperties.put(typeKey, Build.TYPE);
            deviceProperties.put(userKey, Build.USER);
            deviceProperties.put(totalDiskKey, "" + getTotalDataBytes());
            deviceProperties.put(freeDiskKey, "" + getFreeDataBytes());
            deviceProperties.put(filesDirKey, ctx.getFilesDir()
                    .getAbsolutePath());
            MemoryHelper helper = new MemoryHelper(context);
            String memory = helper.getMemoryReport();
            // A null memory report is stored as a decoded fallback rather than leaving the key
            // out.
            if (memory != null) {
                deviceProperties.put(deviceIdKey, memory);
            } else {
                deviceProperties
                        .put(deviceIdKey, StringLookup.decodeText(""));
            }
            deviceProperties.put(
                    densityKey,
                    String.valueOf(ctx.getResources().getDisplayMetrics().density));

            // Maximum heap in whole MiB, truncated: 268,435,456 bytes / 1024 / 1024 = 256,
            // followed by a decoded suffix.
            deviceProperties.put(
                    maxMemoryKey,
                    Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024L / 1024L))
                            + StringLookup.decodeText(""));
        } catch (Exception e) {
            DebugLog2.e(logTag, StringLookup.decodeText(""), e);
        }
    }

    /**
     * Returns the report file's path, or null if anything throws.
     */
    private String writeCrashLog() {
        try {
            DebugLog2.d(logTag, StringLookup.decodeText(""));
            long now = System.currentTimeMillis();
            String reportFlag = (String) deviceProperties.getProperty(CrashHandler.reportFlagKey);
            // The name is the crash dir, then crashFilePrefix only when reportSilently has set the
            // flag, then a decoded piece, the current millis and crashFileSuffix. For example,
            // with the flag set and now = 12345, it is dir + prefix + piece + "12345" + suffix.
            String reportPath = getCrashDir()
                    + (reportFlag == null ? "" : crashFilePrefix) + StringLookup.decodeText("") + now
                    + crashFileSuffix;
            File report = new File(reportPath);
            // Opens in append mode, so a second report in the same millisecond adds to the same
            // file.
            FileOutputStream trace = new FileOutputStream(report, true);
            DebugLog2.i(logTag, reportPath, this);
            String errorTrace = deviceProperties.getProperty(stackTraceKey);
            // keyword A counts only when keyword B is also present; keyword C is checked only when
            // that pair does not match.
            if (errorTrace.contains(crashKeywordA)
                    && errorTrace.contains(crashKeywordB)) {
                hasCrashKeywordA = true;
            } else if (errorTrace.contains(crashKeywordC)) {
                hasCrashKeywordB = true;
            }
            // replaceAll treats the decoded pattern as a regex, and each match becomes a newline
            // before the trace is stored back and written.
            String replacedErrorTrace = errorTrace.replaceAll(StringLookup.decodeText(""), "\n");
            deviceProperties.setProperty(stackTraceKey, replacedErrorTrace);
            writeProperties(trace, deviceProperties);
            trace.flush();
            trace.close();
            return reportPath;
        } catch (Exception e) {
            DebugLog2.e(logTag, StringLookup.decodeText(""), e);
        }
        return null;
    }

    /**
     * The results of both FileUtil calls are discarded; only the toast reaches the user.
     */
    private void showCrashTip(Context context, String crashReprotPath) {
        FileUtil.readString(crashReprotPath);
        FileUtil.getFileName(crashReprotPath);
        Thread t = new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on the thread that shows it, so this plain thread prepares
                // one and runs its loop.
                Looper.prepare();
                Toast.makeText(getContext(CrashHandler.this), R.string.crash_tip,
                        Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        };
        t.start();
    }

    /**
     * A later call with the same name replaces the earlier value.
     */
    public void putExtra(String name, String value) {
        extras.put(name, value);
    }

    /**
     * Does nothing when there is no context or no report files. SILENT, TOAST, or NOTIFICATION
     * when every file carries the prefix, starts a CrashLogThread for the last listed file.
     * NOTIFICATION otherwise posts a notification, and any other mode does nothing. File.list
     * gives no order, so "last" is just the last name returned.
     */
    public void checkAndSendReports() {
        String[] reportFiles = listCrashFiles();
        if (reportFiles != null && reportFiles.length > 0) {
            boolean postCrashReport = allReportsCrashed(reportFiles);
            if ((interactionMode == ReportingInteractionMode.SILENT)
                    || (interactionMode == ReportingInteractionMode.TOAST)
                    || ((interactionMode == ReportingInteractionMode.NOTIFICATION) && postCrashReport)) {
                if (interactionMode == ReportingInteractionMode.TOAST) {
                    Toast.makeText(
                            context,
                            extrasBundle
                                    .getInt(StringLookup.decodeText("")), Toast.LENGTH_LONG)
                            .show();
                }
                CrashLogThread reportSend = new CrashLogThread();
                reportSend.setPath(new File(getCrashDir(), reportFiles[reportFiles.length - 1]).getPath());
                reportSend.start();
            } else if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                String latestReportPath = reportFiles[reportFiles.length - 1];
                // Passes the bare file name, not a full path, while the CrashLogThread branch
                // builds a full path.
                getInstance().showNotification(latestReportPath);
            }
        }
    }

    /**
     * True when every name starts with crashFilePrefix, so an empty array also gives true.
     */
    public boolean allReportsCrashed(String[] reportFilenames) {
        for (int i = 0; i < reportFilenames.length; i++) {
            String name = reportFilenames[i];
            if (!name.startsWith(crashFilePrefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes every listed report, ignoring each delete result; does nothing without a context.
     */
    public void deleteCrashFiles() {
        String[] files = listCrashFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File rFile = new File(getCrashDir(), files[i]);
                rFile.delete();
            }
        }
    }

    /**
     * Puts back the handler captured by init, so a crash during reporting goes to that handler
     * instead of coming back here.
     */
    public void restoreDefaultHandler() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    /**
     * Returns names only, not paths, filtered by a decoded ending. It is null without a context,
     * and File.list can also return null if the directory cannot be read.
     */
    public String[] listCrashFiles() {
        if (context == null) {
            return null;
        }
        File crashDir = new File(getCrashDir());
        return crashDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return (name != null) && (name.endsWith(StringLookup.decodeText("")));
            }
        });
    }

    public void handleException(Throwable exception,
                                ReportingInteractionMode interactionMode) {
        // A null mode falls back to the configured one, and a null exception is replaced by a new
        // one with a decoded message, so the rest can assume both are set.
        if (interactionMode == null) {
            interactionMode = this.interactionMode;
        }
        if (exception == null) {
            exception = new Exception(StringLookup.decodeText(""));
        }
        // In TOAST mode the toast runs on its own looper thread while the report is written at the
        // same time.
        if (interactionMode == ReportingInteractionMode.TOAST) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(
                            getContext(CrashHandler.this),
                            getExtrasBundle(CrashHandler.this)
                                    .getInt(StringLookup.decodeText("")), Toast.LENGTH_LONG)
                            .show();
                    Looper.loop();
                }
            };
            t.start();
        }
        collectDeviceInfo(context);
        deviceProperties.put(extrasKey, formatExtras());
        StringWriter errorTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errorTrace);
        // PrintWriter.append writes "null" when the message is null; the stack trace, then each
        // nested cause's trace, follow it.
        printWriter.append(exception.getMessage());
        exception.printStackTrace(printWriter);
        DebugLog2.printThrowable(exception);
        Throwable cause = exception.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        deviceProperties.put(stackTraceKey, errorTrace.toString());
        printWriter.close();
        // Flags are cleared before writeCrashLog so each report is judged only on its own trace.
        hasCrashKeywordA = false;
        hasCrashKeywordB = false;
        String crashReportPath = writeCrashLog();
        DebugLog2.i(logTag, crashReportPath, this);
        // onReportSent runs only when no keyword flag was set and the mode is SILENT or TOAST.
        if (!(hasCrashKeywordA || hasCrashKeywordB)) {
            if ((interactionMode == ReportingInteractionMode.SILENT)
                    || (interactionMode == ReportingInteractionMode.TOAST)) {
                onReportSent(this.context, null);
            }
        }
    }

    /**
     * Empty here; handleException calls it with a null path.
     */
    public void onReportSent(Context context, String logPath) {
    }

    public void reportException(Throwable exception) {
        handleException(exception, interactionMode);
    }

    /**
     * The flag makes writeCrashLog add crashFilePrefix to this and every later file name, and
     * SILENT skips the toast.
     */
    public void reportSilently(Throwable exception) {
        deviceProperties.put(reportFlagKey,
                StringLookup.decodeText(""));
        handleException(exception, ReportingInteractionMode.SILENT);
    }

    public void showNotification(String reportPath) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(StringLookup.decodeText(""));
        int icon = android.R.drawable.stat_notify_error;
        // The stock error icon is used unless the bundle supplies one.
        if (extrasBundle.containsKey(StringLookup.decodeText(""))) {
            icon = extrasBundle.getInt(StringLookup.decodeText(""));
        }
        // Bundle.getInt returns 0 for a missing key, so the bundle must hold valid ids for ticker,
        // title and text or getText fails.
        CharSequence tickerText = context.getText(extrasBundle.getInt(
                StringLookup.decodeText("")));
        long when = System.currentTimeMillis();
        CharSequence contentTitle = context.getText(extrasBundle.getInt(
                StringLookup.decodeText("")));
        CharSequence contentText = context.getText(extrasBundle.getInt(
                StringLookup.decodeText("")));
        // The fixed id 1008 is cancelled and then reused, so only one crash notification is shown
        // at a time.
        nm.cancel(1008);
        Intent notificationIntent = new Intent(context,
                CrashReportDialog.class);
        notificationIntent.putExtra(extraMessageKey, reportPath);
        DebugLog2.i(logTag, reportPath, this);
        // FLAG_UPDATE_CURRENT makes an existing pending intent take the newest report path;
        // FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setWhen(when)
                .setTicker(tickerText);
        Notification crashNotify = mBuilder.build();
        nm.notify(1008, crashNotify);
    }

    /**
     * The previous handler must be captured before this one is installed, or defaultHandler would
     * point back at this object.
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    public void setExtrasBundle(Bundle bundle) {
        this.extrasBundle = bundle;
    }

    /**
     * Synchronized on the instance, but it writes a static field.
     */
    public synchronized void setReportUri(Uri uri) {
        reportUri = uri;
    }

    /**
     * Writes a decoded header and the current date, then one key=value line per entry, using the
     * system line separator or "\n". Unlike Properties.store nothing is escaped, so multi-line
     * values such as the stack trace span several lines. Every key and value must be a String, or
     * the casts throw. The writer is flushed but not closed; the caller closes the stream.
     */
    public synchronized void writeProperties(OutputStream out,
                                             Properties properties) throws IOException {
        if (properties == null) {
            return;
        }
        String lineSeparator = System.getProperty(StringLookup.decodeText(""));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        StringBuilder result = new StringBuilder(200);
        OutputStreamWriter write = new OutputStreamWriter(out, StringLookup.decodeText(""));
        write.write(StringLookup.decodeText(""));
        write.write(new Date().toString());
        write.write(lineSeparator);
        Set<Entry<Object, Object>> entries = properties.entrySet();
        Iterator<Entry<Object, Object>> entryIterator = entries.iterator();
        for (; entryIterator.hasNext(); ) {
            Entry<Object, Object> entry = (Entry<Object, Object>) entryIterator.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            result.append(key);
            result.append('=');
            result.append(val);
            result.append(lineSeparator);
            write.write(result.toString());
            result.setLength(0);
        }
        write.flush();
    }

    public void setInteractionMode(ReportingInteractionMode mode) {
        this.interactionMode = mode;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Any exception from reporting is swallowed so the crash handling below still runs.
        try {
            restoreDefaultHandler();
            reportException(e);
        } catch (Exception ex) {
        }
        // In TOAST mode this waits 4 seconds so the toast can be seen before the process ends.
        if (interactionMode == ReportingInteractionMode.TOAST) {
            try {
                Thread.sleep(4 * 1000);
            } catch (InterruptedException ie) {
                DebugLog2.e(logTag, StringLookup.decodeText(""), ie);
            }
        }
        // SILENT passes the crash on to the earlier handler. Every other mode logs the app label
        // and message, then kills its own process and exits with status 10.
        if (interactionMode == ReportingInteractionMode.SILENT) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                CharSequence applicationName = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0).loadLabel(context.getPackageManager());
                DebugLog2.e(logTag, applicationName
                        + StringLookup.decodeText("") + e.getMessage(), e);
            } catch (PackageManager.NameNotFoundException e1) {
                DebugLog2.e(logTag, StringLookup.decodeText(""), e1);
            } finally {
                DebugLog2.i(logTag, StringLookup.decodeText("")
                        + android.os.Process.myPid(), this);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        }
    }
}
