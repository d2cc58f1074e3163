/*
 * Gives the whole app one shared CommonApp, created on first use with double-checked locking. Its
 * getApplication and getContext both return the Application that utilcode's Utils holds, so
 * callers reach the app context without having one passed in.
 */
package com.lorvaria.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The app's holder of the running Application. The application is the one utilcode's {@link Utils}
 * holds (BaseApplication.onCreate calls {@code Utils.getApp()} first, which sets it).
 */
public class CommonApp {

    /**
     * Volatile, so a thread that reads a non-null instance also sees the object fully built inside
     * the synchronized block.
     */
    private static volatile CommonApp instance;

    /** Key of the location the weather is shown for; null until a location is known. */
    private String locationKey;

    private CommonApp() {
    }

    public static CommonApp getInstance() {
        if (instance == null) {
            synchronized (CommonApp.class) {
                if (instance == null) {
                    instance = new CommonApp();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        return Utils.getApp();
    }

    public Context getContext() {
        return getApplication();
    }

    public String getLocationKey() {
        return locationKey;
    }
}
