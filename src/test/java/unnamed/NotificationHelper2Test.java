/*
 * Calls NotificationHelper2's static factories with a channel id and reads the results back from
 * the system NotificationManager. Each factory must create its channel itself, because the test
 * only looks the channel up afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification factory makes quiet low channels: an ongoing tools notification and auto-cancelling normal ones. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelper2Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void toolsNotificationStaysInAQuietChannel() {
        Notification tools = NotificationHelper2.createToolsNotification(context, "permanent_bar");
        assertEquals("permanent_bar", tools.getChannelId());
        // Masking to the ongoing and auto-cancel bits, a result of FLAG_ONGOING_EVENT alone means
        // ongoing and not auto-cancelling.
        assertEquals(Notification.FLAG_ONGOING_EVENT, tools.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
        NotificationChannel channel = system.getNotificationChannel("permanent_bar");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        // A null sound means the channel plays nothing.
        assertNull(channel.getSound());
    }

    @Test
    public void normalNotificationsCancelThemselvesInTheirGroup() {
        Notification normal = NotificationHelper2.createNormalNotificationBuilder(context, "low_power").build();
        assertEquals("low_power", normal.getChannelId());
        // Here the masked result is FLAG_AUTO_CANCEL alone, the reverse of the tools notification.
        assertEquals(Notification.FLAG_AUTO_CANCEL, normal.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
        NotificationChannel channel = system.getNotificationChannel("low_power");
        assertEquals("group_nor", channel.getGroup());
        // Only the normal factory ran in this test, so exactly one channel group exists.
        assertEquals(1, system.getNotificationChannelGroups().size());
    }
}
