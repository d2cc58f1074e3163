/*
 * Serves two videos, opens the group clean screen and waits for its single group row. It checks
 * the total and that a tap on the row opens CleanDetailActivity. The action must then delete every
 * file of the checked group and store the app clean time before the navigation throws.
 */
package com.lorvaria.cleaner.module.home.weixin;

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

/** The WeChat clean shows the found file groups with their total, opens a group's files on a tap, and deletes the checked groups. */
@RunWith(RobolectricTestRunner.class)
public class WechatCleanActivityTest {

    @Test
    public void showsTheGroupsTotalAndDeletesTheirFiles() throws Exception {
        // 3072 + 2048 = 5120 bytes, which the status shows as 5, the total in KB.
        File[] videos = MediaStoreVideos.serve(3072, 2048);

        WechatCleanActivity screen = Robolectric.buildActivity(WechatCleanActivity.class).setup().get();
        LinearLayout list = screen.findViewById(R.id.ll_list);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both videos fall in one group, so the list holds one row, not one per file.
        assertEquals(1, list.getChildCount());
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        list.getChildAt(0).performClick();
        // The detail screen is only started, not run; its intent is read from this screen's
        // shadow.
        assertEquals(CleanDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        long before = System.currentTimeMillis();
        // the hand-on to the result page stops at its hidden route path
        assertThrows(HandlerException.class, () -> screen.findViewById(R.id.btn_action).performClick());
        assertFalse(videos[0].exists() || videos[1].exists());
        assertTrue(CleanRecordStore.getInstance().getLastAppCleanTime() >= before);
    }
}
