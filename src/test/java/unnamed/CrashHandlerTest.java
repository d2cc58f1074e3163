/*
 * Checks that a CrashHandler given the test application lists the .stacktrace files in the
 * external storage directory, shows the crash tip toast when checking for reports, and deletes
 * those files. The toast is awaited with DownloadManager2Test.waitFor rather than asserted at
 * once, as checkAndSendReports may show it later.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import com.xmiles.tool.statistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The crash handler finds the reports in the folder that it writes them to, shows its tip while reports wait, and
 * deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void reportsOfTheCrashFolderAreListedAndDeleted() throws Exception {
        CrashHandler handler = new CrashHandler();
        CrashHandler.setContext(handler, RuntimeEnvironment.getApplication());
        File crashDir = Environment.getExternalStorageDirectory();
        // The report is created in the directory the handler lists, so listCrashFiles should
        // return just its name.
        File report = new File(crashDir, "1700000000000.stacktrace");
        report.getParentFile().mkdirs();
        report.createNewFile();

        assertArrayEquals(new String[] {report.getName()}, handler.listCrashFiles());
        handler.checkAndSendReports();
        DownloadManager2Test.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash_tip), ShadowToast.getTextOfLatestToast());
        handler.deleteCrashFiles();
        assertFalse(report.exists());
    }
}
