/*
 * Creates plugin tasks; each call returns a new PluginDownloadTask2 built from the context, plugin
 * data and task id.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;

/**
 * 插件任务工厂
 */
public class PluginFactory {

    /**
     * 创建一个任务对象
     */
    public static Plugin create(Context context, PluginListBean data, @NonNull String taskId) {
        return new PluginDownloadTask2(context, data, taskId);
    }
}
