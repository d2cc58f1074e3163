/*
 * Keeps a process-wide set of activity class names and logs a warning when a checked name was
 * never registered. getInstance lazily creates the single instance. register must run before
 * checkActivity for a name to pass, and a failed check only logs a warning.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.BaseApplicationProxy;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.statistics.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 目标跳转的Activity类注册表。
 */
public class ValidActivityRegistry {

    private static ValidActivityRegistry instance;

    /**
     * Because this is a set, registering the same name twice keeps one entry.
     */
    private final Set<String> registeredActivities = new HashSet<>();

    private ValidActivityRegistry() {
    }

    public static ValidActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ValidActivityRegistry();
        }
        return instance;
    }

    /**
     * 注册一个跳转的Activity类名
     *
     * @param activityName Activity的完整类名
     */
    public void register(String activityName) {
        registeredActivities.add(activityName);
    }

    /**
     * 检测当前指定的Activity类名是否包含在注册列表中。
     *
     * @param activityName Activity的完整类名
     */
    public void checkActivity(String activityName) {
        Context context = BaseApplicationProxy.getContext();
        if (!isRegistered(activityName)) {
            logWarning(context.getResources().getString(R.string.activity_show_invalid_activity, activityName));
        }
    }

    private boolean isRegistered(String activityName) {
        // Null or empty names count as unregistered, so checking them always logs the warning.
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        return registeredActivities.contains(activityName);
    }

    private void logWarning(String message) {
        LogUtils.logw(null, message);
    }
}
