/*
 * Calls PluginFiles.downloadPlugin for each listed plug-in with an application context, then runs
 * onDone.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;

import java.util.List;

/**
 * Brings the host's plug-ins up to date: downloads each plug-in of the given list into the plug-in folder, then runs the
 * given task.
 */
public class PluginUpdater {

    private final Context context;

    public PluginUpdater(Context context) {
        // The application context is kept when there is one; otherwise the given context is kept.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void update(int hostVersion, List<PluginListBean> plugins, Runnable onDone) {
        if (plugins != null) {
            for (PluginListBean plugin : plugins) {
                PluginFiles.downloadPlugin(context, plugin, new PluginFiles.DownloadCallback() {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(String pluginId, String path, boolean fresh) {
                    }
                });
            }
        }
        // onDone runs once every download call has returned. The download callbacks are empty, so
        // onDone is not told how the downloads ended. A null list skips straight to here.
        if (onDone != null) {
            onDone.run();
        }
    }
}
