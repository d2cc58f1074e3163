/*
 * Checks LocalImageItem, a photo entry built from a path and a number. Its file size is read and
 * then kept, so it survives the file's deletion, and a null path gives 0. updateState reports the
 * new checked state to the ImageGallery listener and then asks the gallery to refresh.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A photo of the duplicate gallery measures its file once, and tells the gallery when it is checked or unchecked. */
public class LocalImageItemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void measuresTheFileOnceAndKeepsTheSize() throws Exception {
        File photo = folder.newFile("p.jpg");
        Files.write(photo.toPath(), new byte[1234]);
        LocalImageItem item = new LocalImageItem(photo.getPath(), 3);
        assertEquals(1234, item.getFileSize());
        assertTrue(photo.delete());
        // The file is gone, yet the size is unchanged, so the size is stored rather than read
        // again.
        assertEquals(1234, item.getFileSize());
        // A null path yields size 0 instead of an exception.
        assertEquals(0, new LocalImageItem(null, 3).getFileSize());
    }

    @Test
    public void checkingTellsTheGalleryAndRedrawsIt() {
        // State changes do not touch the file, so the path need not exist.
        LocalImageItem item = new LocalImageItem("/p.jpg", 0);
        List<String> heard = new ArrayList<>();
        item.setListener(new ImageGallery() {
            // Records whether the listener received this very item, together with the new state.
            @Override public void setSelected(LocalImageItem which, boolean selected) { heard.add((which == item) + " " + selected); }
            @Override public void refresh() { heard.add("refresh"); }
        });
        item.updateState(true, false);
        // After updateState the item also counts as loaded.
        assertTrue(item.isLoaded());
        item.updateState(false, false);
        // Each change produces setSelected and then refresh, in that order.
        assertEquals(Arrays.asList("true true", "refresh", "true false", "refresh"), heard);
    }
}
