/*
 * Reuses the whole scan, list and stop flow of NewQuickenActivity and changes only its three
 * hooks: its own layout, recording the time as the last power saving, and result type 3 for the
 * result page.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import unnamed.CleanRecordStore;

/**
 * Power saving: lists the running apps that drain the battery and stops them.
 */
public class NewPowerSavingActivity extends NewQuickenActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_new_power_saving;
    }

    @Override
    protected void recordTime(long time) {
        CleanRecordStore.getInstance().setLastPowerSavingTime(time);
    }

    @Override
    protected int resultType() {
        return 3;
    }
}
