/*
 * Checks that the power-saving row of the home list switches from its figure to its description
 * once CleanRecordStore holds a recent power-saving time. The store is a shared singleton, so the
 * test writes the time before binding and again before refresh, and the row re-reads it on
 * bindData and on refresh.
 */
package com.lorvaria.cleaner.module.home.index.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CleanRecordStore;

/** A home list row shows figures while its feature's last use is older than ten minutes, and its description after. */
@RunWith(RobolectricTestRunner.class)
public class HomeListItemViewTest {

    @Test
    public void powerSavingRowFollowsTheLastSaving() {
        // Time 0 lies far in the past, so bindData must choose the figure state. INVISIBLE rather
        // than GONE keeps the hidden view's space in the row.
        CleanRecordStore.getInstance().setLastPowerSavingTime(0);
        HomeListPowerSavingView row = new HomeListPowerSavingView(RuntimeEnvironment.getApplication());
        row.bindData(new HomeListItemBean(R.drawable.ic_red_power_saving, "Power saving"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_number).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_item_desc).getVisibility());

        // A time of now is as recent as it can be; the row is checked only after refresh, which
        // re-reads the store.
        CleanRecordStore.getInstance().setLastPowerSavingTime(System.currentTimeMillis());
        row.refresh();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_item_number).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_desc).getVisibility());
    }
}
