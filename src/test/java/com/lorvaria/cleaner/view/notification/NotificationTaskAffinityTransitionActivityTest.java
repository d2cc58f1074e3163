/*
 * Tests NotificationTaskAffinityTransitionActivity when it is launched with the int 1 in its
 * intent, which the class comment ties to the flashlight item. The notification is posted once and
 * then cancelled, so any notification present afterwards was posted by the screen. Two launches in
 * a row show that the flashlight state toggles, because FlashlightUtils keeps it between launches.
 */
package com.lorvaria.cleaner.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.FlashlightUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the notification's flashlight item reaches the transition screen, which posts the notification again and closes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTaskAffinityTransitionActivityTest {

    @Before
    public void forgetEarlierTests() {
        EarlierTests.forget();
    }

    @Test
    public void flashlightTapPostsTheNotificationAgainAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts the notification once and idles so it is really posted; cancelAll then clears it
        // so the count below starts from 0.
        NewNotificationManager.getInstance().ensureNotificationVisible();
        shadowOf(Looper.getMainLooper()).idle();
        system.cancelAll();

        Intent tap = new Intent(context, NotificationTaskAffinityTransitionActivity.class).putExtra("", 1);
        NotificationTaskAffinityTransitionActivity screen =
                Robolectric.buildActivity(NotificationTaskAffinityTransitionActivity.class, tap).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen finishes itself during create and the idle that follows.
        assertTrue(screen.isFinishing());
        // Exactly one notification, the one the screen posted again.
        assertEquals(1, shadowOf(system).getAllNotifications().size());
        assertTrue(FlashlightUtils.isFlashlightOn());

        // Creating the screen is enough: it turns the flashlight off without any idle.
        Robolectric.buildActivity(NotificationTaskAffinityTransitionActivity.class, tap).create(); // a second tap turns it off
        assertFalse(FlashlightUtils.isFlashlightOn());
    }
}
