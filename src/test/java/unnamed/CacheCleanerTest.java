/*
 * Runs CacheCleaner.requestDelete on a temporary folder holding a 100-byte file, a directory and a
 * path that does not exist. A main-looper Handler is registered to record the what code of each
 * report. The cleaner works on its own thread and posts to the handler, so the test polls by
 * sleeping and idling the main looper. The cleaner is a singleton, so onDestroy runs in finally to
 * keep its state from reaching other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The junk cleaner deletes the files it is asked to delete, on its worker thread, and reports the start and the end. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void requestDeleteDeletesTheListedFilesAndReportsBoth() throws Exception {
        File junk = tmp.newFile("a.log");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[100]);
        }
        File dir = tmp.newFolder("keep");
        List<Integer> reports = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> reports.add(msg.what));
        CacheCleaner cleaner = CacheCleaner.getInstance();
        cleaner.registerHandler(handler);
        try {
            // The list mixes a real file, a directory and a missing path, to show that only the
            // file is removed and that neither of the others stops the run.
            cleaner.requestDelete(Arrays.asList(junk.getPath(), dir.getPath(), tmp.getRoot() + "/missing"), "logs");
            // Up to 100 rounds of 20 ms, about two seconds in all, stopping as soon as two reports
            // are in.
            for (int i = 0; i < 100 && reports.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(junk.exists());
            assertTrue(dir.exists()); // only files are deleted
            // Exactly two messages arrive, in this order, so the missing path produced no extra
            // report.
            assertEquals(Arrays.asList(70016, 70017), reports);
        } finally {
            cleaner.onDestroy();
        }
    }
}
