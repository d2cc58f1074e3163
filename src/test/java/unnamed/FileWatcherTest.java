/*
 * Checks that a FileWatcher passes each onEvent to its parent's dispatchEvent. It sends the event,
 * the bare name, and its own path joined to that name with the platform separator. Before
 * setParent the child has no parent, and events are dropped without error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.FileObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A folder's file watcher hands each event to its parent watcher with the changed file's full path. */
@RunWith(RobolectricTestRunner.class)
public class FileWatcherTest {

    @Test
    public void handsEventsToItsParentWithTheFullPath() {
        List<String> heard = new ArrayList<>();
        // The parent overrides dispatchEvent to record each call as event, name and full path, so
        // nothing reaches the file system.
        FileWatcher parent = new FileWatcher("/sdcard") {
            @Override public void dispatchEvent(int event, String path, String fullPath) {
                heard.add(event + " " + path + " " + fullPath);
            }
        };
        FileWatcher child = new FileWatcher("/sdcard/Download");
        child.onEvent(FileObserver.CREATE, "a.apk");
        // No parent is set yet, so the CREATE event is heard by no one.
        assertEquals(List.of(), heard);

        child.setParent(parent);
        child.onEvent(FileObserver.CREATE, "a.apk");
        child.onEvent(FileObserver.DELETE, "b.log");
        assertEquals(List.of(
                FileObserver.CREATE + " a.apk /sdcard/Download" + File.separator + "a.apk",
                FileObserver.DELETE + " b.log /sdcard/Download" + File.separator + "b.log"), heard);
    }
}
