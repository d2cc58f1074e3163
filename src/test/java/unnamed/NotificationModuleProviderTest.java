package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.overseas.notification.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resident bar: each update posts it with a red dot on the module asked for, kept until that module is answered. */
@RunWith(RobolectricTestRunner.class)
public class NotificationModuleProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final NotificationModuleProvider provider = new NotificationModuleProvider();

    @Before
    @After
    public void openAudit() {
        InterProcessKvStore.removeValue("checker_audit");
    }

    private int dot(int id) {
        Notification bar = shadowOf(system).getNotification(8800);
        View shown = bar.contentView.apply(context, new FrameLayout(context));
        return shown.findViewById(id).getVisibility();
    }

    @Test
    public void marksTheAskedModuleUntilItIsAnswered() {
        provider.updateNotification(context, 1, true, false, 40);
        assertEquals(View.VISIBLE, dot(R.id.iv_red_cpu));
        assertEquals(View.GONE, dot(R.id.iv_red_clean));
        assertEquals(View.GONE, dot(R.id.iv_red_battery));

        provider.updateNotification(context, -1, true, null, 0);
        assertEquals(View.VISIBLE, dot(R.id.iv_red_cpu));
        assertEquals(40, provider.lastRamPercent);

        provider.updateNotification(context, 1, false, null, 0);
        assertEquals(View.GONE, dot(R.id.iv_red_cpu));
    }

    @Test
    public void postsNothingWhileUnderReview() {
        InterProcessKvStore.putBoolean("checker_audit", true);
        provider.updateNotification(context, 0, true, false, 40);
        assertNull(shadowOf(system).getNotification(8800));
    }
}
