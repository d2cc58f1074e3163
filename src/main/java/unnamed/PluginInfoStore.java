/*
 * Process-wide preference store for plugin bookkeeping. It keeps a comma-separated list of file
 * paths queued for deletion, plus integers saved under prefixed keys. The single instance is built
 * from the first context passed to getInstance, and later contexts are ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 插件表
 */
public class PluginInfoStore {

    private static final String PREFS_NAME = "scenesdk_plugin";
    private static final String DELETE_LIST_KEY = "key_delete_list";
    private static final String SEPARATOR = ",";
    /**
     * The prefix keeps the integer keys apart from the delete-list key in the same preferences
     * file.
     */
    private String keyPrefix = "key_plugin_info_";

    private PreferenceStore2 prefs;

    private static PluginInfoStore instance;

    private PluginInfoStore(Context context) {
        prefs = new PreferenceStore2(context, PREFS_NAME);
    }

    public static PluginInfoStore getInstance(Context context) {
        // Checked twice, outside and inside the lock, so only the first caller builds the store.
        if (instance == null) {
            synchronized (PluginInfoStore.class) {
                if (instance == null) {
                    instance = new PluginInfoStore(context);
                }
            }
        }
        return instance;
    }

    private String buildKey(String key) {
        return keyPrefix + key;
    }

    public void clearDeleteList() {
        prefs.putString(DELETE_LIST_KEY, "");
    }

    public String[] getDeleteList() {
        String listStr = prefs.getString(DELETE_LIST_KEY);
        if (!TextUtils.isEmpty(listStr)) {
            // Each path is written with a trailing separator, so "a,b," splits into [a, b],
            // because split drops trailing empty strings.
            return listStr.split(SEPARATOR);
        }
        // Returns null rather than an empty array when nothing is queued, so callers must check
        // for null.
        return null;
    }

    public void addToDeleteList(File file) {
        String listStr = prefs.getString(DELETE_LIST_KEY);
        // Appends without checking for duplicates, so adding the same file twice lists it twice.
        listStr = listStr + file.getAbsolutePath() + SEPARATOR;
        prefs.putString(DELETE_LIST_KEY, listStr);
    }

    public int getInt(String key) {
        return prefs.getInt(buildKey(key));
    }

    public void putInt(String key, int value) {
        prefs.putInt(buildKey(key), value);
    }
}
