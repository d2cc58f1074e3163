// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK, not served): sign-in with social platforms.
// No platform app or account is reachable here: a sign-in answers "cancelled", a sign-out completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

/**
 * Signs in with social platforms. Nobody is signed in here: asking for the user's platform info is answered on the
 * main looper with a cancel, and deleting the sign-in completes at once, as there is none.
 */
public class UMShareAPI {

    /** Action code of asking for the user's info. */
    private static final int ACTION_GET_PROFILE = 2;
    /** Action code of deleting the sign-in. */
    private static final int ACTION_DELETE = 1;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onCancel(platform, ACTION_GET_PROFILE);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, Collections.emptyMap());
        });
    }
}
