/*
 * Taps every button on the test menu and checks which screen each one starts. The button ids and
 * the expected screens are two parallel arrays, matched by index.
 */
package com.lorvaria.cleaner.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lorvaria.cleaner.app.R;
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity;
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test menu: each button starts the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    @Test
    public void eachButtonStartsItsScreen() {
        TestMainActivity menu = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        int[] buttons = {R.id.tvPhotoAlbum, R.id.tvVirus, R.id.tvWeChat, R.id.tvShortVideo, R.id.tvPowerSaving, R.id.tvCoolDown};
        // Both the power saving and the cool down buttons are expected to open the CPU cooler
        // screen.
        Class<?>[] screens = {DuplicatePhotoActivity.class, NewAntivirusActivity.class, WechatCleanActivity.class,
                ShortVideoCleanActivity.class, NewCpuCoolerActivity.class, NewCpuCoolerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
