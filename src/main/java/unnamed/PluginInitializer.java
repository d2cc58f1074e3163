/*
 * Gates host-side plugin setup behind a static flag that stays false until setEnabled(true). While
 * the flag is false, each other method returns without doing any work. attachContext,
 * startServices and initialize forward to the plugin API, asset copying and an updater.
 * initPluginsThrottled limits a manager-driven initialization to once per 30 minutes and runs the
 * plugin API's own initialization from a callback.
 */
package unnamed;

import android.content.Context;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 负责宿主端插件运行所需的初始化流程。
 */
public class PluginInitializer {

    /**
     * 默认不启用插件机制，由外部开关打开。
     */
    private static boolean enabled = false;

    public static void attachContext(Context context) {
        if (enabled) {
            PluginAPI.attachBaseContext(context);
        }
    }

    public static void startServices(Context context) {
        if (enabled) {
            PluginFiles.copyAssets(context);
        }
    }

    public static void initialize(Context context) {
        if (enabled) {
            PluginUpdater updater = new PluginUpdater(context);
            updater.update(PluginAPI.getHostVersion(), null, null);
            PluginAPI.initPlugins(context);
        }
    }

    /** 两次插件初始化之间的最小间隔（30 分钟） */
    private static final long MIN_INTERVAL_MILLIS = 30 * 60 * 1000L;

    /** 上次初始化插件的时间 */
    private static long lastInitTime;

    public static void setEnabled(boolean enabled) {
        PluginInitializer.enabled = enabled;
    }

    public static void initPluginsThrottled(Context context) {
        if (!enabled) {
            return;
        }
        synchronized (PluginInitializer.class) {
            // A lastInitTime of 0 means no run has happened yet, so the first call always
            // proceeds. For example, a call 29 minutes after the last run is skipped, while one at
            // 31 minutes runs.
            if (lastInitTime != 0 && System.currentTimeMillis() - lastInitTime <= MIN_INTERVAL_MILLIS) {
                LogUtils.logw(StringLookup.decodeText(""),
                        StringLookup.decodeText(""));
                return;
            }
            // The timestamp is set inside the lock before the work starts. Concurrent callers
            // within the window are therefore rejected even if the first run has not finished.
            lastInitTime = System.currentTimeMillis();
        }
        PluginManager.getInstance(context).initPlugins(context,
                PluginAPI.getHostVersion(),
                () -> {
                    PluginAPI.initPlugins(context);
                });
    }

    private static final int MAX_RETRIES = 30;
}
