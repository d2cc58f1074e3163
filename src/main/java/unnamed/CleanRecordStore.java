package unnamed;

import android.app.Application;
import android.content.Context;

import com.lorvaria.base.CommonApp;

public class CleanRecordStore {

    public static long getStoredLong() {
        Application application = CommonApp.getInstance().getApplication();

        return application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).getLong(StringLookup.decodeText(""), -1);
    }

    public static long getStoredLongAlt() {
        Application application = CommonApp.getInstance().getApplication();

        return application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).getLong(StringLookup.decodeText(""), -1);
    }

    public static boolean getStoredBoolean() {
        Application application = CommonApp.getInstance().getApplication();

        return application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).getBoolean(StringLookup.decodeText(""), false);
    }

    public static void setStoredBoolean(boolean agreed) {
        Application application = CommonApp.getInstance().getApplication();

        application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).edit().putBoolean(StringLookup.decodeText(""),
            agreed).commit();
    }

    public static void setStoredLong(long value) {
        Application application = CommonApp.getInstance().getApplication();

        application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).edit().putLong(StringLookup.decodeText(""), value).commit();
    }

    public static void setStoredLongAlt(long value) {
        Application application = CommonApp.getInstance().getApplication();

        application.getSharedPreferences(StringLookup.decodeText(""), Context.MODE_PRIVATE).edit().putLong(StringLookup.decodeText(""), value).commit();
    }
}
