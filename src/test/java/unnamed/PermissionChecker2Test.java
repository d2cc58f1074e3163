/*
 * Drives PermissionChecker2 on a Robolectric FragmentActivity where only CAMERA is granted.
 * Requests for granted permissions finish at once. Requests that include other permissions emit
 * the granted ones and then wait until the test calls onRequestPermissionsResult on the fragment
 * tagged "PermissionChecker2", in place of the system dialog. The fallback test marks CONTACTS as
 * showing a rationale, and expects true only when no requested permission is both ungranted and
 * without a rationale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Permissions already granted are answered at once; the others are asked through the headless fragment, whose answer gives one result each (none granted when the request is interrupted). */
@RunWith(RobolectricTestRunner.class)
public class PermissionChecker2Test {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String SMS = Manifest.permission.READ_SMS;

    @Test
    public void answersGrantedAtOnceAndAsksForTheOthers() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity).grantPermissions(CAMERA);
        PermissionChecker2 checker = new PermissionChecker2(activity);

        TestObserver<Boolean> granted = checker.requestPermissionsObservable(new String[]{CAMERA}).test();
        granted.assertValue(true).assertComplete();

        TestObserver<PermissionResult> asked = checker.requestPermissions(CAMERA, CONTACTS, SMS).test();
        // Only CAMERA, already granted, is emitted so far; the stream stays open for the other
        // two.
        asked.assertValueCount(1).assertNotComplete();
        // The fragment is found by the tag the checker adds it under.
        PermissionChecker2.RequestFragment fragment = (PermissionChecker2.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PermissionChecker2");
        // Answers match names by position in the arrays: CONTACTS granted, SMS denied.
        fragment.onRequestPermissionsResult(42, new String[]{CONTACTS, SMS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The already granted CAMERA comes first, then the answered ones in the order given.
        asked.assertComplete().assertValueCount(3);
        assertEquals(CAMERA, asked.values().get(0).name);
        assertTrue(asked.values().get(1).granted);
        assertEquals(SMS, asked.values().get(2).name);
        assertFalse(asked.values().get(2).granted);

        // A second answer to the same fragment adds nothing to the finished request.
        fragment.onRequestPermissionsResult(42, new String[]{CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        asked.assertValueCount(3);   // the answer is handed back once

        TestObserver<Boolean> interrupted = checker.requestPermissionsObservable(new String[]{CONTACTS}).test();
        // Empty arrays stand for an interrupted dialog, and the waiting request then emits false.
        fragment.onRequestPermissionsResult(42, new String[0], new int[0]);
        interrupted.assertValue(false).assertComplete();   // an interrupted request grants nothing
    }

    @Test
    public void fallbackIsFalseWhenAPermissionIsDeniedForGood() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity).grantPermissions(CAMERA);
        PermissionChecker2 checker = new PermissionChecker2(activity);
        // CONTACTS shows a rationale and so counts as still askable, while SMS, without one and
        // not granted, counts as denied for good.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS, true);

        checker.requestPermissionsFallback(activity, new String[]{CAMERA, CONTACTS}).test().assertValue(true);
        checker.requestPermissionsFallback(activity, new String[]{CONTACTS, SMS}).test().assertValue(false);
    }
}
