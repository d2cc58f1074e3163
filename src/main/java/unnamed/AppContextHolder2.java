package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder2 {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /** Keeps the application context that the download engine works with. */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    /** The application context kept by {@link #setContext(Context)}, or null before it is set. */
    public static Context getApplication() {
        return appContext;
    }
}
