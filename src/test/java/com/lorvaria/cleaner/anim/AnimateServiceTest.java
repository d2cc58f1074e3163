/*
 * Checks the service path of AnimateManager, with the service option on. Starting an animation
 * must start AnimateService, and the test builds the service from that intent. A pause must keep
 * the service running, and a cancel must make it stop itself. The manager's shared state is reset
 * around each test.
 */
package com.lorvaria.cleaner.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.AnimateManager;

/** An animation started with the service option starts the animation service, which a pause keeps and a cancel stops. */
@RunWith(RobolectricTestRunner.class)
public class AnimateServiceTest {

    /**
     * Before and after, so a service from another test cannot react to this test's calls.
     */
    @Before
    @After
    public void forgetEarlierServices() {
        AnimateManager.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
    }

    @Test
    public void startedByTheManagerAndStoppedByACancel() {
        Application app = RuntimeEnvironment.getApplication();
        // The true flag chooses the service over the activity.
        AnimateManager.startAnimation(app, new ArrayList<>(), 40, true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AnimateService.class.getName(), started.getComponent().getClassName());

        // Only create is run. onStartCommand is then called directly so its return value can be
        // checked.
        AnimateService service = Robolectric.buildService(AnimateService.class, started).create().get();
        // START_NOT_STICKY means the system will not recreate the service if it is killed.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1));

        AnimateManager.pauseAnimation(app);
        shadowOf(Looper.getMainLooper()).idle();
        // isStoppedBySelf records a stopSelf call, so false means the pause left the service
        // running.
        assertFalse(shadowOf(service).isStoppedBySelf());

        AnimateManager.cancelAnimation(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
