/*
 * Looks up the OAID on a new background thread through OaidProvider and reports it once to the
 * callback given at construction: onSuccess with a non-empty id, otherwise onFailed with
 * CODE_NOT_SUPPORTED.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/** Reads the device's OAID off the main thread through the identity provider and hands it to a callback. */
public class OaidHelper {

    /** Code passed to {@link OaidCallback#onFailed} when the device gives no OAID. */
    public static final int CODE_NOT_SUPPORTED = -1;

    private final OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void request(final Context context) {
        // Each request starts its own thread, and the callback runs on that thread, not the
        // caller's, so UI work in it must be posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OaidProvider provider = OaidProvider.getInstance(context.getApplicationContext());
                String oaid = provider.isSupported() ? provider.getOaid() : null;
                // An unsupported provider, a null id and an empty id all end up here with the same
                // failure code.
                if (TextUtils.isEmpty(oaid)) {
                    callback.onFailed(CODE_NOT_SUPPORTED);
                } else {
                    callback.onSuccess(oaid);
                }
            }
        }).start();
    }

    /** Result of a request. */
    public interface OaidCallback {

        void onSuccess(@NonNull String oaid);

        void onFailed(int code);
    }
}
