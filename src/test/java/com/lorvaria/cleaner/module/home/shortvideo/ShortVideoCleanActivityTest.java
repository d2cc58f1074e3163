/*
 * Serves two video files through MediaStoreVideos for the screen's media query, opens the short
 * video clean screen and polls until its list is filled. It checks the rows and the status text,
 * then presses the action button. The navigation throws, and the files must already be deleted and
 * the clean time stored by then.
 */
package com.lorvaria.cleaner.module.home.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import unnamed.CleanRecordStore;

/** The short video clean lists the media store's videos with their sizes and deletes them before handing on to the result page. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanActivityTest {

    @Test
    public void listsTheVideosAndDeletesThem() throws Exception {
        // Two files of 2048 and 1024 bytes, 3072 bytes together.
        File[] videos = MediaStoreVideos.serve(2048, 1024);

        ShortVideoCleanActivity screen = Robolectric.buildActivity(ShortVideoCleanActivity.class).setup().get();
        LinearLayout list = screen.findViewById(R.id.ll_list);
        // Polls up to 50 times at 100 ms, idling the main looper each round so the scan's posted
        // rows appear.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getChildCount());
        // 2 is the number of videos; 3 matches their 3072 bytes counted in KB.
        assertEquals("2 / 3", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());

        long before = System.currentTimeMillis();
        // the hand-on to the result page stops at its hidden route path
        assertThrows(HandlerException.class, () -> screen.findViewById(R.id.btn_action).performClick());
        // Both files must be gone even though the navigation threw, so the deletion runs before
        // the hand-on.
        assertFalse(videos[0].exists() || videos[1].exists());
        assertTrue(CleanRecordStore.getInstance().getLastVideoCleanTime() >= before);
    }
}
