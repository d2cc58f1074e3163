package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder2 {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
}
