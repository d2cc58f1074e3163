/*
 * Posts the resident notification through NewNotificationManager's singleton and reads it back
 * from the shadowed system NotificationManager. After the main looper idles, the test expects one
 * ongoing notification whose contentView is the manager's own view. It then sets and clears
 * view-state bits and refreshes, and still expects exactly one notification.
 */
package com.lorvaria.cleaner.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resident notification is posted with its function items, and a state change posts it again. */
@RunWith(RobolectricTestRunner.class)
public class NewNotificationManagerTest {

    @Before
    public void forgetEarlierTests() {
        EarlierTests.forget();
    }

    @Test
    public void residentNotificationIsPostedAndRefreshed() {
        NotificationManager system = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NewNotificationManager manager = NewNotificationManager.getInstance();
        manager.ensureNotificationVisible();
        // Idling runs whatever ensureNotificationVisible posted to the main looper, so the
        // notification is read only after this.
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf(system).getAllNotifications().get(0);
        assertEquals(Notification.FLAG_ONGOING_EVENT, posted.flags & Notification.FLAG_ONGOING_EVENT);
        assertNotNull(posted.contentView);
        assertEquals(manager.getNotificationView(), posted.contentView);

        manager.updateViewState(8, true);
        manager.clearViewState(16);
        manager.refreshNotification(true);
        // A count of 1 means the refresh reposted over the existing entry instead of adding a
        // second one.
        assertEquals(1, shadowOf(system).getAllNotifications().size());
    }
}
