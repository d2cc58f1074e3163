/*
 * Resets NotificationKeepAlive's static instance, foregroundNotification and remoteViews, plus
 * KeepLive.OooO00o, by reflection before and after each test, so no state leaks between tests. The
 * test builds a NotificationBean with bar texts and an icon path to a cache file it never creates,
 * and calls showNotification. It then checks that a notification is posted under
 * KeepLive.NOTIFICATION_ID and that its inflated content view shows the three texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fanjun.keeplive.KeepLive;
import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.keeplive.data.NotificationBean;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keep-alive bar configured by the server is posted as the foreground notification, showing the server's texts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationKeepAliveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both annotations run the same reset, so the statics are empty on entry and left empty on
     * exit.
     */
    @Before
    @After
    public void forget() throws Exception {
        Utils.init(app);
        for (String name : new String[]{"instance", "foregroundNotification", "remoteViews"}) {
            Field field = NotificationKeepAlive.class.getDeclaredField(name);
            field.setAccessible(true);
            // For static fields the instance argument is ignored, so null is passed for it.
            field.set(null, null);
        }
        // The content view is later read from this field, so clearing it ensures the value comes
        // from this test's call.
        KeepLive.OooO00o = null;
    }

    @Test
    public void postsTheServersTextsAsTheForegroundBar() {
        NotificationBean.NbarObject bar = new NotificationBean.NbarObject();
        bar.setTitle("Phone is slow");
        bar.setContent("12 apps running");
        bar.setBtnText("Boost");
        bar.setIconUrl(new File(app.getCacheDir(), "no-icon.png").getPath());
        NotificationBean bean = new NotificationBean();
        bean.setNbarObject(bar);

        // The second argument is passed as null.
        NotificationKeepAlive.getInstance(app).showNotification(bean, null);

        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(system).getNotification(KeepLive.NOTIFICATION_ID));
        // apply inflates the RemoteViews into real views against a throwaway parent, so their
        // texts can be read.
        View shown = KeepLive.OooO00o.getContentView().apply(app, new FrameLayout(app));
        assertEquals("Phone is slow", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12 apps running", ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Boost", ((TextView) shown.findViewById(R.id.tv_btn)).getText().toString());
    }
}
