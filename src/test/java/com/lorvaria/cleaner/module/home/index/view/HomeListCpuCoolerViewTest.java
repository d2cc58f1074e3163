/*
 * Checks the CPU cooler row against the last cooling time in CleanRecordStore. An old time shows a
 * blue heat figure of 3 to 7. A time of now, after refresh, shows grey text that is empty.
 */
package com.lorvaria.cleaner.module.home.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CleanRecordStore;

/** The CPU cooler row shows a heat figure of 3 to 7 in blue while the last cooling is over ten minutes old, grey after. */
@RunWith(RobolectricTestRunner.class)
public class HomeListCpuCoolerViewTest {

    @Test
    public void showsTheHeatFigureUntilTheNextCooling() {
        // Zero makes the last cooling more than ten minutes old, so the heat figure shows.
        CleanRecordStore.getInstance().setLastCoolDownTime(0);
        HomeListCpuCoolerView row = new HomeListCpuCoolerView(RuntimeEnvironment.getApplication());
        row.bindData(new HomeListItemBean(R.drawable.ic_red_power_saving, "CPU cooler"));
        TextView desc = row.findViewById(R.id.tv_item_desc);
        // An opaque ARGB blue; getCurrentTextColor returns the full ARGB value.
        assertEquals(0xFF0090FF, desc.getCurrentTextColor());
        // The figure may vary, so the test accepts any single digit from 3 to 7 and reports the
        // actual text if it fails.
        assertTrue(desc.getText().toString(), desc.getText().toString().matches("[3-7]"));

        CleanRecordStore.getInstance().setLastCoolDownTime(System.currentTimeMillis());
        row.refresh();
        // Grey with empty text is the row's state after a recent cooling.
        assertEquals(0xFF999999, desc.getCurrentTextColor());
        assertEquals("", desc.getText().toString());
    }
}
