/*
 * Records when each cleaning feature last ran, using fixed keys in InterProcessKvStore through one
 * eagerly built singleton whose getters return 0 when nothing was stored. A separate set of static
 * helpers reads and writes two longs and one boolean in the app's private SharedPreferences, which
 * it reaches through the Application held by CommonApp. Reads of those longs fall back to -1 and
 * the boolean falls back to false. All of their writes use commit, so each write blocks the caller
 * until the preference file is saved.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.lorvaria.base.CommonApp;

public class CleanRecordStore {

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static final CleanRecordStore INSTANCE = new CleanRecordStore();

    /**
     * These key strings are what the stored times are filed under; renaming one makes times saved
     * earlier unreadable through the new key.
     */
    private static final String KEY_LAST_VIDEO_CLEAN_TIME = "clean_record_last_video_clean_time";
    private static final String KEY_LAST_VIRUS_SCAN_TIME = "clean_record_last_virus_scan_time";
    private static final String KEY_LAST_MIDDLE_ACCELERATE_TIME = "clean_record_last_middle_accelerate_time";
    private static final String KEY_LAST_COOL_DOWN_TIME = "clean_record_last_cool_down_time";
    private static final String KEY_LAST_POWER_SAVING_TIME = "clean_record_last_power_saving_time";
    private static final String KEY_LAST_JUNK_SCAN_TIME = "clean_record_last_junk_scan_time";
    private static final String KEY_LAST_APP_CLEAN_TIME = "clean_record_last_app_clean_time";
    private static final String KEY_LAST_APP_MANAGE_TIME = "clean_record_last_app_manage_time";

    /**
     * The store of when each cleaning function was last used, kept in {@link InterProcessKvStore}.
     */
    public static CleanRecordStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns -1 when the decoded key is absent from the decoded preference file, which lets
     * callers tell "never stored" from any stored value.
     */
    public static long getStoredLong() {
        Application application = CommonApp.getInstance().getApplication();

        return application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).getLong(StringLookup.decodeText(""), -1);
    }

    /**
     * Same lookup shape as getStoredLong but with its own decodeText calls for the file and key
     * names; it also returns -1 when absent.
     */
    public static long getStoredLongAlt() {
        Application application = CommonApp.getInstance().getApplication();

        return application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).getLong(StringLookup.decodeText(""), -1);
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean getStoredBoolean() {
        Application application = CommonApp.getInstance().getApplication();

        return application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).getBoolean(StringLookup.decodeText(""), false);
    }

    /**
     * commit writes synchronously, so the caller waits until the preference file is saved before
     * this method returns.
     */
    public static void setStoredBoolean(boolean agreed) {
        Application application = CommonApp.getInstance().getApplication();

        application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).edit().putBoolean(StringLookup.decodeText(""),
            agreed).commit();
    }

    /**
     * Stores the value as given, with no range check, and blocks on commit like the other setters
     * here.
     */
    public static void setStoredLong(long value) {
        Application application = CommonApp.getInstance().getApplication();

        application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).edit().putLong(StringLookup.decodeText(""), value).commit();
    }

    public static void setStoredLongAlt(long value) {
        Application application = CommonApp.getInstance().getApplication();

        application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).edit().putLong(StringLookup.decodeText(""), value).commit();
    }

    /**
     * Each feature getter returns 0 when no time was recorded, unlike the -1 default of the
     * preference-backed longs, so callers test for 0 to detect "never run".
     */
    public long getLastVideoCleanTime() {
        return InterProcessKvStore.getLong(KEY_LAST_VIDEO_CLEAN_TIME, 0L);
    }

    /**
     * Setters store whatever long the caller passes; nothing checks its range or unit.
     */
    public void setLastVideoCleanTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_VIDEO_CLEAN_TIME, time);
    }

    public long getLastVirusScanTime() {
        return InterProcessKvStore.getLong(KEY_LAST_VIRUS_SCAN_TIME, 0L);
    }

    public void setLastVirusScanTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_VIRUS_SCAN_TIME, time);
    }

    public long getLastMiddleAccelerateTime() {
        return InterProcessKvStore.getLong(KEY_LAST_MIDDLE_ACCELERATE_TIME, 0L);
    }

    public void setLastMiddleAccelerateTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_MIDDLE_ACCELERATE_TIME, time);
    }

    public long getLastCoolDownTime() {
        return InterProcessKvStore.getLong(KEY_LAST_COOL_DOWN_TIME, 0L);
    }

    public void setLastCoolDownTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_COOL_DOWN_TIME, time);
    }

    public long getLastPowerSavingTime() {
        return InterProcessKvStore.getLong(KEY_LAST_POWER_SAVING_TIME, 0L);
    }

    public void setLastPowerSavingTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_POWER_SAVING_TIME, time);
    }

    public long getLastJunkScanTime() {
        return InterProcessKvStore.getLong(KEY_LAST_JUNK_SCAN_TIME, 0L);
    }

    public void setLastJunkScanTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_JUNK_SCAN_TIME, time);
    }

    public long getLastAppCleanTime() {
        return InterProcessKvStore.getLong(KEY_LAST_APP_CLEAN_TIME, 0L);
    }

    public void setLastAppCleanTime(long time) {
        InterProcessKvStore.putLong(KEY_LAST_APP_CLEAN_TIME, time);
    }

    /**
     * Returns 0 until something writes KEY_LAST_APP_MANAGE_TIME.
     */
    public long getLastAppManageTime() {
        return InterProcessKvStore.getLong(KEY_LAST_APP_MANAGE_TIME, 0L);
    }

    /**
     * When the junk was last cleaned up.
     */
    public long getLastRecord() {
        // Delegates to the junk scan time, so it shares that key and its 0 default.
        return getLastJunkScanTime();
    }
}
