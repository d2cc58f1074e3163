/*
 * Copies the resources APK built for the test run into the cache directory, parses it with
 * getApkInfo and compares the result with the file. A path to a file that was never created must
 * give null instead of an exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/** An APK file found by the scan is read into its path, size and package; a file that is gone gives nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoUtils2Test {

    @Test
    public void readsAnApkFile() throws Exception {
        Properties config = new Properties();
        // The properties resource names the packaged resources APK under the key
        // android_resource_apk.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "cleaner.apk");
        // REPLACE_EXISTING lets the test run again over a copy left from an earlier run.
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);

        AppInfo2 info = AppInfoUtils2.getApkInfo(context, apk.getPath());
        assertEquals(apk.getPath(), info.getPath());
        // The reported size is the file length in bytes.
        assertEquals(apk.length(), info.getFileSize());
        assertEquals("com.lorvaria.cleaner", info.getPackageName());

        assertNull(AppInfoUtils2.getApkInfo(context, new File(context.getCacheDir(), "gone.apk").getPath()));
    }
}
