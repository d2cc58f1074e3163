/*
 * Home list row for power saving. When the last power-saving run stored in CleanRecordStore is
 * more than ten minutes old, it shows a prefix, a random number and a unit view. Otherwise it
 * hides those and shows a description. refresh updates the row only if that state has changed.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import unnamed.CleanRecordStore;
import unnamed.StringLookup;

public class HomeListPowerSavingView extends HomeListItemView {

    private CleanRecordStore statusCache;
    private boolean expired;

    public HomeListPowerSavingView(Context context) {
        super(context);
    }

    private void showSavingStats(boolean isExpired) {
        if (isExpired) {
            prefixText.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);

            prefixText.setText(StringLookup.decodeText(""));
            // 18 + 20 × random lies in [18, 38), so the truncated value is 18 to 37.
            numberText.setText((int) (18 + 20 * Math.random()) + "");

            // The unit view is shown and hidden together with the number, so the two always appear
            // as a pair.
            unitView.setVisibility(VISIBLE);

            descText.setVisibility(INVISIBLE);
        } else {
            prefixText.setVisibility(INVISIBLE);
            numberText.setVisibility(INVISIBLE);

            unitView.setVisibility(INVISIBLE);

            descText.setText(StringLookup.decodeText(""));
            descText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bindData(HomeListItemBean bean) {
        super.bindData(bean);

        statusCache = CleanRecordStore.getInstance();
        boolean isExpired = System.currentTimeMillis() - statusCache
                .getLastPowerSavingTime() > 60 * 10 * 1000;
        expired = isExpired;

        showSavingStats(isExpired);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Uses the store cached in bindData, and it redraws only on a change, so the random number
        // stays fixed between state flips.
        boolean isExpired = System.currentTimeMillis() - statusCache
                .getLastPowerSavingTime() > 60 * 10 * 1000;
        if (isExpired != expired) {
            expired = isExpired;
            showSavingStats(isExpired);
        }
    }
}
