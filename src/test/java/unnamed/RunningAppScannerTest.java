/*
 * Feeds RunningAppScanner hand-made ProcessInfo records and checks how they gather into
 * BoostAppInfo entries. Processes of one package merge into one entry whose memory is their sum,
 * first-seen order is kept, and the app's own package is dropped. isBoostable is then checked
 * against whether a process's APK file exists, and against an empty or null app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The running-app scanner gathers processes into one boostable app per package, leaving out the app itself. */
@RunWith(RobolectricTestRunner.class)
public class RunningAppScannerTest {

    /**
     * Its package name is the app's own, which addProcessToApps must leave out.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a ProcessInfo for packageName with the given memory and an APK path in sourceDir,
     * which may be null.
     */
    private static ProcessInfo process(String packageName, long memory, String apk) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.sourceDir = apk;
        ProcessInfo info = new ProcessInfo();
        info.setPackageInfo(packageInfo);
        info.setMemorySize(memory);
        return info;
    }

    @Test
    public void groupsProcessesByPackageAndSumsTheirMemory() {
        RunningAppScanner scanner = new RunningAppScanner(context);
        ArrayList<BoostAppInfo> apps = new ArrayList<>();
        scanner.addProcessToApps(process("com.game", 100, null), apps);
        scanner.addProcessToApps(process("com.chat", 10, null), apps);
        scanner.addProcessToApps(process("com.game", 50, null), apps);
        // Added last with 70, this process belongs to the running app itself and must add neither
        // an entry nor memory.
        scanner.addProcessToApps(process(context.getPackageName(), 70, null), apps);

        assertEquals(2, apps.size());
        assertEquals("com.game", apps.get(0).getPackageName());
        // 100 plus 50 from the two com.game processes gives 150, and both processes stay in the
        // entry's list.
        assertEquals(150, apps.get(0).getMemorySize());
        assertEquals(2, apps.get(0).getProcessInfoList().size());
        assertEquals("com.chat", apps.get(1).getPackageName());
        assertEquals(10, apps.get(1).getMemorySize());
    }

    @Test
    public void anAppIsBoostableOnlyWhileAProcessApkExists() throws Exception {
        RunningAppScanner scanner = new RunningAppScanner(context);
        // A real temporary file is used as the APK path, so deleting it later changes
        // isBoostable's answer.
        File apk = File.createTempFile("base", ".apk");
        ArrayList<BoostAppInfo> apps = new ArrayList<>();
        scanner.addProcessToApps(process("com.game", 1, apk.getAbsolutePath()), apps);
        assertTrue(scanner.isBoostable(apps.get(0)));

        apk.delete();
        assertFalse(scanner.isBoostable(apps.get(0)));
        // An app with no processes and a null app are both not boostable, and neither call throws.
        assertFalse(scanner.isBoostable(new BoostAppInfo()));
        assertFalse(scanner.isBoostable(null));
    }
}
