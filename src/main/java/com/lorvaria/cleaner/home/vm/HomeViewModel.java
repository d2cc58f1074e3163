/*
 * Holds no state of its own. loadTabDataFromNet only calls ConfigRequester's fetchConfig with a
 * null argument and returns nothing, so callers see the new settings only through wherever
 * ConfigRequester keeps them.
 */
package com.lorvaria.cleaner.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import unnamed.ConfigRequester;

/**
 * View model of the home screen. {@link #loadTabDataFromNet()} asks the server again for the settings
 * (kept by CommonSettingConfig) that decide what the home tabs show.
 */
public class HomeViewModel extends AndroidViewModel {

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadTabDataFromNet() {
        ConfigRequester.getInstance().fetchConfig(null);
    }
}
