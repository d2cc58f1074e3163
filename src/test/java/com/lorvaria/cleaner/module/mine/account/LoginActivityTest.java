/*
 * Sets up the sign-in screen and idles the main looper so work posted during creation runs, then
 * checks that the fragment container exists, that no fragment was added and that the screen did
 * not finish itself.
 */
package com.lorvaria.cleaner.module.mine.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in screen opens with its fragment container; its onCreate starts no sign-in and adds no fragment. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void opensWithItsEmptyFragmentContainer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling first means a fragment added by a posted task would also be counted, so the empty
        // check covers deferred adds too.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(login.findViewById(R.id.fragment_container));
        assertTrue(login.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(login.isFinishing());
    }
}
