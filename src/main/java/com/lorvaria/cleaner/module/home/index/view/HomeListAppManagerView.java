/*
 * Home list row for app management that switches between a stats line and a plain description. The
 * choice depends on whether the last app-management run recorded in CleanRecordStore is more than
 * ten minutes old. refresh redraws only when that state flips.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import java.util.List;

import unnamed.CleanRecordStore;
import unnamed.StringLookup;

public class HomeListAppManagerView extends HomeListItemView {

    /**
     * Set only in bindData, so refresh must not run before bindData.
     */
    private CleanRecordStore statusCache;
    private boolean expired;

    public HomeListAppManagerView(Context context) {
        super(context);
    }

    private void showStats(boolean isExpired) {
        if (isExpired) {
            prefixText.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
            suffixText.setVisibility(VISIBLE);

            prefixText.setText(StringLookup.decodeText(""));

            List<PackageInfo> infoList = getContext().getPackageManager().getInstalledPackages(0);

            // The value is a random fraction of the installed package count, with a floor of 1.
            // For example, 150 packages and a random value of 0.5 give 20 × 0.5 × 150 / 100 = 15,
            // and the result never exceeds 20% of the count.
            int randomStat = Math.max(1, (int) (20 * Math.random() * infoList.size() / 100));
            numberText.setText(String.valueOf(randomStat));

            suffixText.setText(StringLookup.decodeText(""));

            descText.setVisibility(INVISIBLE);
        } else {
            prefixText.setVisibility(INVISIBLE);
            numberText.setVisibility(INVISIBLE);
            suffixText.setVisibility(INVISIBLE);

            descText.setText(StringLookup.decodeText(""));
            descText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bindData(HomeListItemBean bean) {
        super.bindData(bean);

        statusCache = CleanRecordStore.getInstance();
        // 60 × 10 × 1000 ms is 600,000 ms, or ten minutes.
        boolean isExpired = System.currentTimeMillis() - statusCache
                .getLastAppManageTime() > 60 * 10 * 1000;
        expired = isExpired;

        showStats(isExpired);
    }

    @Override
    public void refresh() {
        super.refresh();

        boolean isExpired = System.currentTimeMillis() - statusCache
                .getLastAppManageTime() > 60 * 10 * 1000;
        // Redrawing only when the state changes keeps the shown random number steady across
        // refreshes.
        if (isExpired != expired) {
            expired = isExpired;
            showStats(isExpired);
        }
    }
}
