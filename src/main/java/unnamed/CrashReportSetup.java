/*
 * Ties the crash reporter to a boolean preference. init creates the static instance, registers it
 * with the default shared preferences and, if the flag reads true, configures and starts the
 * CrashHandler singleton. A missing flag counts as true. Later changes to the flag either start
 * the reporter again or call restoreDefaultHandler. CrashHandler receives the report URI, the
 * NOTIFICATION interaction mode and a Bundle of notification and dialog resource ids before its
 * init, and pending reports are sent right after.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.xmiles.tool.statistics.R;
import com.xmiles.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String logTag                 = StringLookup.decodeText("");
    /**
     * Keys for the resource ids put into the Bundle built by getNotificationResources, which
     * CrashHandler receives as extras.
     */
    public static final String smallIconKey           = StringLookup.decodeText("");
    public static final String tickerTextKey          = StringLookup.decodeText("");
    public static final String titleKey               = StringLookup.decodeText("");
    public static final String textKey                = StringLookup.decodeText("");
    public static final String dialogIconKey          = StringLookup.decodeText("");
    public static final String dialogTitleKey         = StringLookup.decodeText("");
    public static final String dialogTextKey          = StringLookup.decodeText("");
    public static final String reportUrlKey           = StringLookup.decodeText("");
    public static final String reportHostKey          = StringLookup.decodeText("");
    public static final String reportTypeKey          = StringLookup.decodeText("");

    /**
     * The boolean under this key switches reporting. Both places that read it default to true.
     */
    private static final String enabledPrefKey        = StringLookup.decodeText("");


    /** Kept here: the preferences hold their change listeners only weakly. */
    private static CrashReportSetup instance;

    private Context               context     = null;
    public  SharedPreferences     preferences = null;


    /**
     * The setters run before init, so CrashHandler is configured by the time it is initialised
     * with the application context. Each re-enable calls this again and re-initialises the same
     * singleton.
     */
    private void startReporter() {
        DebugLog2.log(logTag, StringLookup.decodeText("") + context.getPackageName()
                + StringLookup.decodeText(""));

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setReportUri       (getReportUri());
        crashHandler.setInteractionMode (getInteractionMode());
        crashHandler.setExtrasBundle    (getNotificationResources());
        crashHandler.init               (context.getApplicationContext());
        crashHandler.checkAndSendReports();
    }


    /**
     * Must run before anything else here, because attach sets the context that startReporter
     * needs. Each call replaces the static instance with a new one.
     */
    public static void init(Context app) {
        instance = new CrashReportSetup();
        instance.attach(app);
    }


    private void attach(Context app) {
        context      = app;
        preferences  = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean enabledByPrefs = false;
        // If the read throws, for example because the key holds a non-boolean, the flag stays
        // false and reporting does not start. A missing key reads as true.
        try {
            enabledByPrefs = preferences.getBoolean(enabledPrefKey, true);
        } catch (Exception ignore) {}

        if (enabledByPrefs) {
            startReporter();
        } else {
            DebugLog2.log(logTag, StringLookup.decodeText("") + context.getPackageName()
                    + StringLookup.decodeText(""));
        }
    }


    public Bundle getNotificationResources () {
        Bundle bundle = new Bundle();
        bundle.putInt(smallIconKey,  android.R.drawable.stat_notify_error);
        bundle.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        bundle.putInt(titleKey,      R.string.crash_notif_title);
        bundle.putInt(textKey,       R.string.crash_notif_text);
        bundle.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        bundle.putInt(dialogTitleKey,R.string.crash_dialog_title);
        bundle.putInt(dialogTextKey, R.string.crash_dialog_text);
        return bundle;
    }


    public String getReportPath() {
        return StringLookup.decodeText("");
    }


    public Uri getReportUri() {
        String scheme = StringLookup.decodeText("");
        // The URI text is a scheme, then getReportPath, then a suffix, parsed with Uri.parse.
        return Uri.parse(scheme + getReportPath() + StringLookup.decodeText(""));
    }


    public ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the enable key matters here. The value is read from the stored preferences field
        // rather than the argument.
        if (enabledPrefKey.equals(key)) {
            // A failed read leaves this false, which leads to restoreDefaultHandler rather than a
            // start.
            Boolean enableState = false;
            try {
                enableState = preferences.getBoolean(enabledPrefKey, true);
            } catch (Exception ignore) {}

            if (enableState) {
                startReporter();
            } else {
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
    }

}
