/*
 * Builds PermissionBuilder objects over the test application, grants some permissions through the
 * shadow application, and runs NormalPermissionsTask either alone or chained in a RequestQueue2.
 * The first test checks that a task whose permission is already granted lets the queue go on to
 * the next task. The second test sets OooO0oO and checks three things: the callback in OooOOo gets
 * the task, the missing permissions and true; the flag is then cleared; and confirming after a
 * grant moves the permission into OooOO0O.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.permissionx.guolindev.request.ChainTask;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The normal-permission step asks only for what is not yet granted, explains first when asked to, and then hands on to the next step. */
@RunWith(RobolectricTestRunner.class)
public class NormalPermissionsTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PermissionBuilder builder(String... permissions) {
        // LinkedHashSet keeps the argument order, so the missing permissions reach the callback in
        // the order given.
        return new PermissionBuilder(app, new LinkedHashSet<>(Arrays.asList(permissions)));
    }

    @Test
    public void grantedPermissionsPassAndTheNextStepRuns() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionBuilder first = builder(Manifest.permission.CAMERA);
        PermissionBuilder second = builder(Manifest.permission.ACCESS_FINE_LOCATION);
        RequestQueue2 queue = new RequestQueue2();
        queue.append(new NormalPermissionsTask(first));
        queue.append(new NormalPermissionsTask(second));
        // Only the head task is started. The second builder's state changes only if the first task
        // hands on.
        queue.requestHead();

        assertEquals(Collections.singleton(Manifest.permission.CAMERA), first.OooOO0O);
        // The location permission showing up in the second builder proves the queue reached the
        // second task.
        assertEquals(Collections.singleton(Manifest.permission.ACCESS_FINE_LOCATION), second.OooOO0o);
    }

    @Test
    public void explainsTheMissingPermissionsOnceBeforeAsking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionBuilder builder = builder(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // With this flag set, the task is expected to call OooOOo before asking.
        builder.OooO0oO = true;
        List<Object> told = new ArrayList<>();
        // The lambda records its three arguments in order, so they can be checked by index.
        builder.OooOOo = (scope, denied, beforeRequest) -> told.addAll(Arrays.asList(scope, denied, beforeRequest));
        NormalPermissionsTask task = new NormalPermissionsTask(builder);
        task.request();

        assertSame(task, told.get(0));
        // CAMERA was granted earlier, so only the location permission is reported as missing.
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), told.get(1));
        assertEquals(true, told.get(2));
        // The flag is cleared after one call, so the explanation is offered only once.
        assertFalse(builder.OooO0oO);

        // The grant comes before confirming so that the task's re-check finds the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((ChainTask) told.get(0)).onRationaleConfirmed(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(builder.OooOO0O.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Nothing is left in OooOO0o once the last missing permission has been granted.
        assertTrue(builder.OooOO0o.isEmpty());
    }
}
