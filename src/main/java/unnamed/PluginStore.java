/*
 * A singleton that keeps the first context it is given and uses it to find the plug-in folder
 * through PluginFiles.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Keeps the plug-in files: a plug-in file handed over is moved into the plug-in folder.
 */
public class PluginStore {

    private static volatile PluginStore instance;

    private final Context context;

    private PluginStore(Context context) {
        this.context = context;
    }

    public static PluginStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginStore.class) {
                if (instance == null) {
                    instance = new PluginStore(context);
                }
            }
        }
        return instance;
    }

    public void handleFile(File file) {
        File dir = new File(PluginFiles.getPluginDir(context));
        if (!dir.exists()) {
            // The folder, and any missing parent folders, are created before the move.
            dir.mkdirs();
        }
        File target = new File(dir, file.getName());
        // A file already in the folder under its own name stays where it is; any other file is
        // moved there by renameTo and keeps its name.
        if (!target.equals(file)) {
            file.renameTo(target);
        }
    }
}
