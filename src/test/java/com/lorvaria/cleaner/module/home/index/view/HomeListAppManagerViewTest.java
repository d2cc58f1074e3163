/*
 * Checks the app manager row against the last app managing time in InterProcessKvStore. A time of
 * 0 makes the row show its app count and hide its description. A time of now makes refresh hide
 * the count and show the description.
 */
package com.lorvaria.cleaner.module.home.index.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InterProcessKvStore;

/**
 * The app manager row shows a count of apps to manage (a share of the installed ones, at least one) while the last
 * app managing is over ten minutes old, and its description once the apps were managed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListAppManagerViewTest {

    private static final String LAST_APP_MANAGE_TIME = "clean_record_last_app_manage_time"; // CleanRecordStore's key

    @Test
    public void showsACountUntilTheAppsAreManaged() {
        // Zero puts the last app managing far more than ten minutes back.
        InterProcessKvStore.putLong(LAST_APP_MANAGE_TIME, 0L);
        HomeListAppManagerView row = new HomeListAppManagerView(RuntimeEnvironment.getApplication());
        // The icon and title are only sample values. The test checks the count and description
        // views.
        row.bindData(new HomeListItemBean(R.drawable.ic_red_power_saving, "App manager"));
        TextView number = row.findViewById(R.id.tv_item_number);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("1", number.getText().toString()); // only this app is installed: the floor of one
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_item_desc).getVisibility());

        // A time of now is within ten minutes, so refresh switches the row to its description.
        InterProcessKvStore.putLong(LAST_APP_MANAGE_TIME, System.currentTimeMillis());
        row.refresh();
        assertEquals(View.INVISIBLE, number.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_desc).getVisibility());
    }
}
