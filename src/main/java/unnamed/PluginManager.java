/*
 * A process-wide singleton whose initPlugins passes the given context and task to
 * PluginFiles.copyAssetsAsync. Only the first call to getInstance builds the instance. PluginFiles
 * does the copy and then runs onReady.
 */
package unnamed;

import android.content.Context;

/**
 * Prepares the host's plug-ins: copies the bundled plug-ins out of the assets into the plug-in folder, then runs the
 * given task.
 */
public class PluginManager {

    private static volatile PluginManager instance;

    private PluginManager() {
    }

    public static PluginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public void initPlugins(Context context, int hostVersion, Runnable onReady) {
        PluginFiles.copyAssetsAsync(context, onReady);
    }
}
