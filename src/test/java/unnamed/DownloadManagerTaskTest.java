package unnamed;

import static org.junit.Assert.assertEquals;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A plugin download through the system's download service tells its listener when it cannot start (here the
 * service's name is a hidden string, so the service is never had).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTaskTest {

    @Test
    public void aDownloadThatCannotStartTellsItsError() {
        PluginListBean bean = new PluginListBean();
        bean.setUrl("http://127.0.0.1/plugin.apk");
        DownloadManagerTask task = new DownloadManagerTask(RuntimeEnvironment.getApplication(), bean, "ad");
        List<String> errors = new ArrayList<>();
        task.onStateChanged(new StringCallback() {
            @Override public void onMessage(String message) { errors.add(message); }
            @Override public void onMessagePair(String header, String payload) { }
        });

        task.downloadFile(task.getUrl(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.apk").getPath());
        assertEquals(1, errors.size());
    }
}
