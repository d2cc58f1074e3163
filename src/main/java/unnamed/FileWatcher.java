/*
 * FileObserver that, when a parent is set, forwards each event to the parent's dispatchEvent with
 * this watcher's path joined to the event's relative path. Without a parent, events are dropped,
 * and dispatchEvent here is an empty hook.
 */
package unnamed;

import android.os.FileObserver;

import java.io.File;

public class FileWatcher extends FileObserver {
    private String path;
    private FileWatcher parent;

    public FileWatcher() {
        super("");
    }

    public FileWatcher(String path) {
        super(path);
        this.path = path;
    }

    public FileWatcher getParent() {
        return parent;
    }


    public String getPath() {
        return path;
    }


    public void setParent(FileWatcher parent) {
        this.parent = parent;
    }


    // 将事件连同完整路径转发给父监听器
    public void onEvent(int event, String path) {
        if (this.parent != null) {
            this.parent.dispatchEvent(event, path, this.path + File.separator + path);
        }
    }

    public void dispatchEvent(int event, String path, String fullPath) {

    }
}
