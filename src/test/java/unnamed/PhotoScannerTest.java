/*
 * Builds a temp tree with the visible folders Camera, Camera/2024 and Screenshots, plus a hidden
 * .thumbnails/inner. It runs PhotoScanner.doInBackground directly on the test thread with the root
 * path. The listener records each entered directory relative to the root, and each done report as
 * "images/size". With no files anywhere, every visible folder should be entered once, followed by
 * a single done report of 0 images and 0 bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo scanner walks every folder under the root it is given, leaving hidden ones out, and then reports it is done. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScannerTest {

    @Test
    public void walksTheVisibleFoldersThenReportsDone() throws Exception {
        File root = Files.createTempDirectory("dcim").toFile();
        new File(root, "Camera/2024").mkdirs();
        new File(root, "Screenshots").mkdirs();
        // The name starts with a dot, so neither this folder nor its subfolder should be entered.
        new File(root, ".thumbnails/inner").mkdirs();
        List<String> entered = new ArrayList<>();
        List<String> done = new ArrayList<>();

        new PhotoScanner(new PhotoScanner.ScanListener() {
            @Override public void onDirectoryEntered(String dirName, int number) {
                // Strips the root path, so the root itself shows as an empty string and the others
                // start with "/".
                entered.add(dirName.substring(root.getPath().length()));
            }
            @Override public void onProgress(double progress) { }
            @Override public void onDone(int totalImages, long totalSize) {
                done.add(totalImages + "/" + totalSize);
            }
            @Override public void onGroup(PhotoScanner.PhotoGroup photos) { }
            @Override public void onFileScanned(String filePath, long size) { }
        }, RuntimeEnvironment.getApplication()).doInBackground(root.getPath());

        // Sorted because the walk order is not checked.
        Collections.sort(entered);
        assertEquals(Arrays.asList("", "/Camera", "/Camera/2024", "/Screenshots"), entered);
        // Exactly one done report, and no files means 0 images and 0 bytes.
        assertEquals(Collections.singletonList("0/0"), done);
    }
}
