/*
 * Reads device identifiers from a system content provider: queryIdentifier maps a type code to a
 * provider path, queries it and returns the value column of the first row, or null when there is
 * no row or no cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class VivoIdProvider{

    private static final String PROVIDER_URI = "content://com.vivo.vms.IdProvider/IdentifierId";
    private static final int TYPE_OAID = 0;
    private static final int TYPE_VAID = 1;
    private static final int TYPE_AAID = 2;
    private static final int TYPE_OAID_STATUS = 4;

    private static final String OAID_KEY = "OAID";
    private static final String VAID_KEY = "VAID";
    private static final String AAID_KEY = "AAID";
    private static final String OAID_STATUS_KEY = "OAIDSTATUS";
    private static final String VALUE_COLUMN = "value";
	private static final String LOG_TAG = "VMS_IDLG_SDK_DB";


    private Context context = null;

    public VivoIdProvider(Context context) {
        this.context = context;
    }

    public String queryIdentifier(int type, String pkgName) {
        String result = null;
        Uri contentUri = null;
        Cursor cursor = null;
        // VAID and AAID paths are per package, e.g. type 1 with pkgName com.example gives
        // PROVIDER_URI/VAID_com.example; OAID and its status are not tied to a package. An unknown
        // type leaves contentUri null.
        switch (type) {
            case TYPE_OAID:
                contentUri = Uri.parse(PROVIDER_URI + "/" + OAID_KEY);
                break;
            case TYPE_VAID:
                contentUri = Uri.parse(PROVIDER_URI + "/" + VAID_KEY + "_" + pkgName);
                break;
            case TYPE_AAID:
                contentUri = Uri.parse(PROVIDER_URI + "/" + AAID_KEY + "_" + pkgName);
                break;
            case TYPE_OAID_STATUS:
                contentUri = Uri.parse(PROVIDER_URI + "/" + OAID_STATUS_KEY);
                break;
            default:
                break;
        }
        // Nothing here catches exceptions, so any exception thrown by the resolver reaches the
        // caller.
        cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // Only the first row is read; getColumnIndex returns -1 when the value column is
                // missing.
                result = cursor.getString(cursor.getColumnIndex(VALUE_COLUMN));
            }
            cursor.close();
        } else {
			Log.d(LOG_TAG, "return cursor is null,return");
        }

        return result;
    }

}
