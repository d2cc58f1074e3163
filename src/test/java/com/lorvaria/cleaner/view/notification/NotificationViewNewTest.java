/*
 * Calls NotificationViewNew.handleAction with each function type and reads the next started
 * activity from the application's shadow. The phone, junk, CPU and power types each open their
 * screen, with CPU and power both opening NewCpuCoolerActivity. Each intent must carry
 * FLAG_ACTIVITY_NEW_TASK, which an activity started from an application context needs. TYPE_FUNC1
 * must start nothing.
 */
package com.lorvaria.cleaner.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NotificationHelper;

/** A tap on a function of the resident notification opens that function's screen in a new task. */
@RunWith(RobolectricTestRunner.class)
public class NotificationViewNewTest {

    @After
    public void forgetTheNotificationHelper() { // opening a screen makes it, with this test's notification service
        // Nulling the singleton makes the next test build its own helper against its own
        // application.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
    }

    @Test
    public void eachFunctionTypeOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        int[] types = {
                NotificationViewNew.Constants.TYPE_PHONE, NotificationViewNew.Constants.TYPE_JUNK,
                NotificationViewNew.Constants.TYPE_CPU, NotificationViewNew.Constants.TYPE_POWER};
        Class<?>[] screens = {
                NewQuickenActivity.class, NewJunkCleanActivity.class, NewCpuCoolerActivity.class, NewCpuCoolerActivity.class};
        // types and screens are parallel arrays: index i pairs a type with the screen it must
        // open.
        for (int i = 0; i < types.length; i++) {
            NotificationViewNew.handleAction(app, types[i]);
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass sees
            // only the start made by this call.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        NotificationViewNew.handleAction(app, NotificationViewNew.Constants.TYPE_FUNC1); // not a screen of its own
        // Every earlier start was taken in the loop, so null here holds only if TYPE_FUNC1 started
        // no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
