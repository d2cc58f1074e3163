/*
 * Reads an open identifier for a package from a device content provider. getInstance lazily
 * creates one shared instance. isProviderAvailable checks that the provider authority resolves,
 * and getOpenId queries it, returning null whenever the query fails or finds no row.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public class MeizuOpenIdHelper {

    private static volatile MeizuOpenIdHelper instance;
    private Context appContext;

    private MeizuOpenIdHelper(Context context) {
        // The first context passed is kept for the life of the singleton; contexts passed later
        // are ignored.
        this.appContext = context;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance exists.
     */
    public static MeizuOpenIdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MeizuOpenIdHelper.class) {
                if (instance == null) {
                    instance = new MeizuOpenIdHelper(context);
                }
            }
        }
        return instance;
    }

    public final boolean isProviderAvailable() {
        try {
            ProviderInfo client = appContext.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0);
            if (client != null) {
                return true;
            }
        } catch (Throwable e) {
            SdkLogUtils.printError(e);
        }
        return false;
    }

    public final String getOpenId(String packageName) {
        String openid = null;
        try {
            // Throwable is caught, so errors as well as exceptions end in a null result.
            openid = queryOpenIdFromProvider(appContext, packageName);
        } catch (Throwable e) {
            SdkLogUtils.printError(e);
        }
        return openid;
    }

    private static String queryOpenIdFromProvider(Context context, String packageName) {
        String str_push_oaid = null;
        String CONTENT_URI = "content://com.meizu.flyme.openidsdk/";

        Cursor cursor = null;

        try {
            // The package name is passed as a selection argument with no selection string and no
            // projection.
            cursor = context.getContentResolver().query(Uri.parse(CONTENT_URI), null, null, new String[]{packageName}, null);
            // Only the first row is read; an empty cursor leaves the result null.
            if (cursor != null && cursor.moveToNext()) {
                // If there is no "value" column, getColumnIndex returns -1 and getString throws,
                // which the catch below turns into a null result.
                str_push_oaid = cursor.getString(cursor.getColumnIndex("value"));
                SdkLogUtils.logInfo("getIdFromContentProvider meizu " + str_push_oaid + " " + packageName);
            }
        } catch (Throwable e) {
            SdkLogUtils.printError(e);
        } finally {
            // The cursor is closed in finally, so it is released on error paths too.
            if (cursor != null) {
                cursor.close();
            }
        }
        return str_push_oaid;
    }
}
