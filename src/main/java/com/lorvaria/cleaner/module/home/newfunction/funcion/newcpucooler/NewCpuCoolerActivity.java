/*
 * Reuses the whole scan, list and stop flow of NewQuickenActivity and changes only its three
 * hooks: its own layout, recording the time as the last cool-down, and result type 2 for the
 * result page.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import unnamed.CleanRecordStore;

/**
 * CPU cooler: lists the running apps that keep the CPU busy and stops them.
 */
public class NewCpuCoolerActivity extends NewQuickenActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_new_cpu_cooler;
    }

    @Override
    protected void recordTime(long time) {
        CleanRecordStore.getInstance().setLastCoolDownTime(time);
    }

    @Override
    protected int resultType() {
        return 2;
    }
}
