/*
 * Home list row for CPU cooling. Once the last cool-down recorded in CleanRecordStore is over ten
 * minutes old, it shows a random number in blue; otherwise it shows a fixed grey text. refresh
 * repaints only when that state changes.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import unnamed.CleanRecordStore;
import unnamed.StringLookup;

public class HomeListCpuCoolerView extends HomeListItemView {

    private CleanRecordStore statusCache;
    private boolean expired;

    public HomeListCpuCoolerView(Context context) {
        super(context);
    }

    private void showTemperature(boolean isExpired) {
        descText.setVisibility(VISIBLE);

        if (isExpired) {
            // 3 + 5 × random lies in [3, 8), and the int cast truncates it to a whole number from
            // 3 to 7.
            descText.setText(StringLookup.decodeText("") +
                    ((int) (3 + 5 * Math.random())) + StringLookup.decodeText(""));
            // The colours are ARGB values: opaque blue here and opaque grey in the other branch.
            descText.setTextColor(0xFF0090FF);
        } else {
            descText.setText(StringLookup.decodeText(""));
            descText.setTextColor(0xFF999999);
        }
    }

    @Override
    public void bindData(HomeListItemBean bean) {
        super.bindData(bean);

        statusCache = CleanRecordStore.getInstance();
        boolean isExpired = System.currentTimeMillis() - statusCache
                .getLastCoolDownTime() > 60 * 10 * 1000;
        expired = isExpired;

        showTemperature(isExpired);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Relies on statusCache from bindData, and it redraws only on a flip so the number shown
        // stays the same.
        boolean isExpired = System.currentTimeMillis() - statusCache
                .getLastCoolDownTime() > 60 * 10 * 1000;
        if (isExpired != expired) {
            expired = isExpired;
            showTemperature(isExpired);
        }
    }
}
