/*
 * Gets the NotificationHelper instance, creates a channel with id clean, posts a notification
 * under tag "tag" and id 7, then cancels it, checking each step through the shadow
 * NotificationManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification helper makes a quiet channel, posts a notification in it under tag and id, and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void postsInItsChannelAndCancels() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper helper = NotificationHelper.getInstance(context);
        NotificationChannelConfig config = new NotificationChannelConfig("clean", "Clean");
        // With both booleans true, the channel is expected to have no sound and no vibration.
        helper.createChannel(config, true, true);
        NotificationChannel channel = system.getNotificationChannel("clean");
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());

        // A small icon is the least Android needs to post a notification. The trailing true and
        // false are expected to give auto-cancel without ongoing.
        helper.notify("tag", 7, config, new Notification.Builder(context).setSmallIcon(android.R.drawable.ic_dialog_info), true, false);
        Notification posted = shadowOf(system).getNotification("tag", 7);
        assertEquals("clean", posted.getChannelId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT));

        helper.cancel("tag", 7);
        // After cancel, looking up the same tag and id finds nothing.
        assertNull(shadowOf(system).getNotification("tag", 7));
    }
}
