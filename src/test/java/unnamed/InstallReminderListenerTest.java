/*
 * Checks that the download listener builds an install record from its ad loader and hands it to
 * the install reminder's singleton manager. The record is read back from the manager's private
 * waiting map by reflection. Only the first active callback of a download hands it on, and after a
 * failure or a finish the next active callback starts again with its new file path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** An ad's download listener hands the app being downloaded, with the ad it came from, to the install reminder once per download. */
@RunWith(RobolectricTestRunner.class)
public class InstallReminderListenerTest {

    private Map<?, ?> waiting;

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The manager is a singleton that outlives a single test, so its waiting map is emptied before
     * each one.
     */
    @Before
    public void clearReminders() throws Exception {
        waiting = (Map<?, ?>) field(InstallReminderManager.getInstance(), "waiting");
        waiting.clear();
    }

    /**
     * Builds a loader whose source type, ad id, ad type and placement are fixed, so each field of
     * the record can be matched to where it came from; the overridden loading and showing do
     * nothing.
     */
    private static AdLoader loader() {
        AdSource source = new AdSource() {
            @Override public String getSourceType() { return "CSJ"; }
            @Override public void init(Context context, SceneAdParams params) { }
        };
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("945001");
        item.setAdType(7);
        return new AdLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "30006") {
            @Override protected void loadAfterInit() { }
            @Override protected void doShow(Activity activity) { }
        };
    }

    @Test
    public void theFirstProgressOfEachDownloadIsHandedToTheReminder() throws Exception {
        InstallReminderListener listener = new InstallReminderListener(loader());
        listener.onDownloadActive(100, 10, "/sdcard/a.apk", "A");
        assertEquals(1, waiting.size());
        InstallAppData data = (InstallAppData) waiting.values().iterator().next();
        assertEquals("/sdcard/a.apk", field(data, "filePath"));
        assertEquals("30006", field(data, "adPlacement"));
        assertEquals("945001", field(data, "adResourceId"));
        assertEquals("CSJ", field(data, "adSource"));
        // The int ad type 7 reaches the record as the string "7".
        assertEquals("7", field(data, "adType"));

        listener.onDownloadActive(100, 50, "/sdcard/b.apk", "A");
        listener.onDownloadPaused(100, 50, "/sdcard/c.apk", "A");
        // Further progress or a pause with other paths leaves the record's path as first given.
        assertEquals("/sdcard/a.apk", field(data, "filePath"));

        listener.onDownloadFailed(100, 50, "/sdcard/a.apk", "A");
        listener.onDownloadActive(100, 5, "/sdcard/d.apk", "A");
        // After the failure, the next active callback hands the download on again, and the record
        // object read earlier now holds the new path.
        assertEquals("/sdcard/d.apk", field(data, "filePath"));
        listener.onDownloadFinished(100, "/sdcard/d.apk", "A");
        listener.onDownloadActive(100, 1, "/sdcard/e.apk", "A");
        assertEquals("/sdcard/e.apk", field(data, "filePath"));
    }

    @Test
    public void withoutAnAdLoaderNothingIsHandedOn() {
        InstallReminderListener listener = new InstallReminderListener(null);
        listener.onDownloadActive(100, 10, "/sdcard/a.apk", "A");
        assertEquals(0, waiting.size());
    }
}
