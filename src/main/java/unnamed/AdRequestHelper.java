/*
 * Builds a VIEW intent for the given address, attaching three optional string maps as extras. It
 * then either starts the intent or only asks the package manager whether any activity would take
 * it. Both paths report through the same callback, with a copy of the caller's params and a code
 * of 1 or -1, while getResponse reads a code and message from the first row a content provider
 * returns for a callback address.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.nearme.instant.router.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends instant-app requests to the instant-app platform of the device: a request opens the address (an oaps://
 * address) in the app that handles it, a preload asks whether there is one; the platform's answer to a callback
 * address is read back from it.
 */
public final class AdRequestHelper {

    private static final String KEY_BASE_PARAMS = "base";
    private static final String KEY_STATS = "stat";
    private static final String KEY_EXTRAS = "extra";
    private static final String COLUMN_CODE = "code";
    private static final String COLUMN_MSG = "msg";

    private AdRequestHelper() {
    }

    /** Opens the address in the instant-app platform; the callback hears 1 when it opened, -1 when nothing handles it. */
    public static void request(Context context, String url, Map<String, String> params, Map<String, String> baseParams,
                               Map<String, String> extras, Map<String, String> stats, Callback callback) {
        Intent intent = buildIntent(url, baseParams, extras, stats);
        // Needed because the given context may not be an activity, and starting an activity from a
        // non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Callback.Response response;
        try {
            context.startActivity(intent);
            response = new Callback.Response(1, url);
        } catch (Exception e) {
            response = new Callback.Response(-1, e.getMessage());
        }
        respond(callback, params, response);
    }

    /** Asks whether the platform can open the address; the callback hears 1 when it can, -1 when it cannot. */
    public static void preload(Context context, String url, Map<String, String> params, Map<String, String> baseParams,
                               Map<String, String> extras, Map<String, String> stats, Callback callback) {
        Intent intent = buildIntent(url, baseParams, extras, stats);
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the ones
        // startActivity would reach; nothing is started here.
        boolean handled = !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        respond(callback, params, new Callback.Response(handled ? 1 : -1, url));
    }

    /** The platform's answer at the callback address: its code and message; -1 when it wrote none. */
    public static Callback.Response getResponse(Context context, Uri uri) {
        // Try-with-resources closes the cursor; a null cursor is allowed there and falls through
        // to the -1 answer.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; a missing code or msg column throws and is reported
                // as -1 with its message.
                return new Callback.Response(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CODE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MSG)));
            }
        } catch (Exception e) {
            return new Callback.Response(-1, e.getMessage());
        }
        return new Callback.Response(-1, null);
    }

    private static Intent buildIntent(String url, Map<String, String> baseParams, Map<String, String> extras,
                                      Map<String, String> stats) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Each map is copied into a HashMap, which is Serializable, so later changes to the
        // caller's map do not reach the intent; a null map adds no extra.
        if (baseParams != null) {
            intent.putExtra(KEY_BASE_PARAMS, new HashMap<>(baseParams));
        }
        if (extras != null) {
            intent.putExtra(KEY_EXTRAS, new HashMap<>(extras));
        }
        if (stats != null) {
            intent.putExtra(KEY_STATS, new HashMap<>(stats));
        }
        return intent;
    }

    private static void respond(Callback callback, Map<String, String> params, Callback.Response response) {
        if (callback != null) {
            // The callback always gets a fresh map, empty when params is null, never the caller's
            // own.
            callback.onResponse(params == null ? new HashMap<>() : new HashMap<String, Object>(params), response);
        }
    }
}
