/*
 * Checks that a download request for a package the package manager already knows starts that
 * package's launcher activity. The test installs the package and gives it an activity with a
 * main/launcher intent filter, so a launch intent can be resolved. It then calls startDownload and
 * reads the next started activity from the application's shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Asked to download an ad's app that is installed already, the ad download manager opens that app instead. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {

    @Test
    public void opensTheAppOfAnInstalledPackageInsteadOfDownloadingIt() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        // Installing the package alone gives it no launch intent; the launcher filter added below
        // is what makes one resolve.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        // Only the started activity is checked below, not whether anything is fetched from the
        // URL.
        AdDownloadManager.getInstance(app).startDownload("http://127.0.0.1:9/game.apk", "Game", "com.example.game");

        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
