/*
 * Drives FileDownloadLogger's static enabled switch and captures its output with Robolectric's
 * ShadowLog. While the switch is off, only warn and error reach the log; once it is on, verbose
 * and debug do too. Each tag is the FileDownloader. prefix plus the simple class name of the
 * source, whether the source is a Class, an instance or a String, and each message is formatted
 * with its arguments. The switch is static, so it is turned off after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The downloader's logger always logs warnings and errors, lower levels only when enabled, tagged by the source's class and formatted. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadLoggerTest {

    @After
    public void disable() {
        FileDownloadLogger.enabled = false;
    }

    /**
     * Renders each log item whose tag has the prefix as priority, tag and message. For example,
     * the warn from FileDownloadConfig becomes Log.WARN, then FileDownloader.FileDownloadConfig,
     * then "count 40 over 12". Framework logs with other tags are dropped so they cannot disturb
     * the comparison.
     */
    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("FileDownloader.")) {
                lines.add(item.type + " " + item.tag + " " + item.msg);
            }
        }
        return lines;
    }

    @Test
    public void logsLowLevelsOnlyWhenEnabled() {
        ShadowLog.clear();
        FileDownloadLogger.enabled = false;
        FileDownloadLogger.debug(this, "hidden %d", 1);
        FileDownloadLogger.info(FileDownloadConfig.class, "hidden too");
        FileDownloadLogger.warn(FileDownloadConfig.class, "count %d over %d", 40, 12);
        // Only the formatted text is compared, so the throwable passed here does not appear in the
        // expected line.
        FileDownloadLogger.errorWithThrowable(this, new RuntimeException("x"), "failed %s", "task");
        assertEquals(List.of(
                Log.WARN + " FileDownloader.FileDownloadConfig count 40 over 12",
                Log.ERROR + " FileDownloader.FileDownloadLoggerTest failed task"), logged());

        ShadowLog.clear();
        FileDownloadLogger.enabled = true;
        FileDownloadLogger.verbose(this, "step %s", "a");
        // A String source is tagged by its class, String, and not by its contents.
        FileDownloadLogger.debug("a string source", "connected");
        assertEquals(List.of(
                Log.VERBOSE + " FileDownloader.FileDownloadLoggerTest step a",
                Log.DEBUG + " FileDownloader.String connected"), logged());
    }
}
