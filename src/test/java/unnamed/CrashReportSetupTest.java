/*
 * Checks that CrashReportSetup.init installs a CrashHandler as the default uncaught-exception
 * handler, and that turning its preference off later restores the handler that was the default
 * before init. The test sets its own handler first so the restore can be checked with assertSame,
 * and puts the real default back in finally.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** Crash reporting starts at init and follows its enable preference afterwards. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportSetupTest {

    @Test
    public void turningThePreferenceOffLaterRestoresTheDefaultHandler() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler platform = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(platform);
        try {
            CrashReportSetup.init(app);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

            // Runs the collector up to twenty times, until a fresh weakly held object is gone, so
            // the preference change below only passes if whatever reacts to it is still reachable
            // after a collection.
            WeakReference<Object> probe = new WeakReference<>(new Object());
            for (int i = 0; i < 20 && probe.get() != null; i++) {
                System.gc();
            }
            // commit is used so the change is written before the assertion that follows.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
            assertSame(platform, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
