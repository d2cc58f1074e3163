/*
 * Checks DownloadFacade.getStatusByUrl when no download is running. The result depends both on
 * whether the file exists and on the active network type, which setNetwork fakes through
 * Robolectric's ConnectivityManager shadow before each query.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** With no task running for it, a download's status is that of the service, or "already downloaded" (-3) for a file on disk on wifi. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFacadeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a connected NetworkInfo of the given type and installs it as the active network, so
     * later status checks read this type.
     */
    private static void setNetwork(int type) {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void aFileOnDiskReadsAsDownloadedOnWifiOnly() throws Exception {
        // initialize must run before getInstance.
        DownloadFacade.initialize(RuntimeEnvironment.getApplication());
        DownloadFacade facade = DownloadFacade.getInstance();
        File file = folder.newFile("game.apk");
        String url = "http://127.0.0.1/game.apk";

        setNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(-3, facade.getStatusByUrl(url, file.getPath()));
        // On wifi a missing file gives 0, the same as having no task.
        assertEquals(0, facade.getStatusByUrl(url, new File(folder.getRoot(), "missing.apk").getPath()));
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The same existing file gives 0 on mobile, so -3 needs both wifi and the file.
        assertEquals(0, facade.getStatusByUrl(url, file.getPath()));
        // Pausing an id that has no running task returns 0.
        assertEquals(0, facade.pauseTaskById(FileUtils2.generateId(url, file.getPath())));
    }
}
