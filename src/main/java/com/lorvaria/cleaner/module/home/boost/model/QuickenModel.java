/*
 * Works in two steps: scanApps fills appList from ClientFactory's loadBoostApps on a worker
 * thread, and boostApps later reads that same list to stop each app's background processes.
 * boostApps depends on a scan having posted first; before that it returns 0 and stops nothing.
 */
package com.lorvaria.cleaner.module.home.boost.model;

import android.app.ActivityManager;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

import unnamed.ClientFactory;

/**
 * Holds the running apps of a boost screen: scans them through the app's boost source and stops them.
 */
public class QuickenModel extends ViewModel {

    private final MutableLiveData<ArrayList<BoostAppInfo>> appList = new MutableLiveData<>();

    public MutableLiveData<ArrayList<BoostAppInfo>> getAppList() {
        return appList;
    }

    /**
     * Lists the running apps on a worker thread and posts them to {@link #getAppList()}.
     */
    public void scanApps(Context context) {
        // Uses the application context, so the worker thread holds no reference to an activity.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<BoostAppInfo> apps = null;
            try {
                apps = ClientFactory.create(appContext).loadBoostApps(0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // postValue because this runs off the main thread. A failed or null scan posts an
            // empty list, so observers always receive a value.
            appList.postValue(apps == null ? new ArrayList<>() : apps);
        }).start();
    }

    /**
     * Stops the background processes of the listed apps; returns the memory they held, in bytes.
     */
    public long boostApps(Context context) {
        ArrayList<BoostAppInfo> apps = appList.getValue();
        if (apps == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long freed = 0;
        for (BoostAppInfo app : apps) {
            if (app.getPackageName() != null) {
                am.killBackgroundProcesses(app.getPackageName());
                // The freed total is the sum of the memory sizes the scan recorded: apps of 30 MB
                // and 20 MB report 50 MB.
                freed += app.getMemorySize();
            }
        }
        return freed;
    }
}
