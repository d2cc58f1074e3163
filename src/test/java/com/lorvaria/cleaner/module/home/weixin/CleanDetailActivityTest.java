/*
 * Opens the clean detail screen with the intent ActivityNavigator.openCleanDetail builds, waits
 * for its list of the two served videos, unselects the first, and checks that only the second is
 * deleted and the app clean time is stored before the navigation throws.
 */
package com.lorvaria.cleaner.module.home.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.MediaStoreVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.ActivityNavigator;
import unnamed.CleanRecordStore;

/** A clean detail lists the files of its group, all selected; a tap unselects one, and only the selected ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class CleanDetailActivityTest {

    @Test
    public void deletesOnlyTheSelectedFilesOfItsGroup() throws Exception {
        // Two files of 2048 and 1024 bytes; videos[0] is expected as the list's first row.
        File[] videos = MediaStoreVideos.serve(2048, 1024);
        // The caller is only built, not set up; it just has to record the intent it starts.
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        ActivityNavigator.openCleanDetail(caller, 1); // the videos' group
        // The intent recorded on the caller's shadow is used unchanged to build the detail screen.
        Intent open = shadowOf(caller).getNextStartedActivity();

        CleanDetailActivity screen = Robolectric.buildActivity(CleanDetailActivity.class, open).setup().get();
        LinearLayout list = screen.findViewById(R.id.ll_list);
        // Polls up to 50 times at 100 ms, idling the main looper so the rows posted by the file
        // scan appear.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 2 matches the two listed files, all selected at the start.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        TextView first = (TextView) list.getChildAt(0);
        first.performClick();
        // After the tap the row reads "[ ] " for unselected, then the path, then two spaces and
        // 2048 bytes shown as 2.0KB.
        assertEquals("[ ] " + videos[0].getPath() + "  2.0KB", first.getText().toString());

        long before = System.currentTimeMillis();
        // the hand-on to the result page stops at its hidden route path
        assertThrows(HandlerException.class, () -> screen.findViewById(R.id.btn_action).performClick());
        // videos[0], now unselected, survives, while the still-selected videos[1] is deleted.
        assertTrue(videos[0].exists());
        assertFalse(videos[1].exists());
        // The detail screen stores its time as the app clean time, the same field the group screen
        // uses.
        assertTrue(CleanRecordStore.getInstance().getLastAppCleanTime() >= before);
    }
}
