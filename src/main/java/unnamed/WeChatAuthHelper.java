/*
 * Wraps the UMeng share SDK for WeChat. fetchUserInfo requests the user's profile and copies
 * selected map entries into a ThirdPartyUserInfo. deleteAuth revokes the stored authorization.
 * Both turn the SDK's listener callbacks into calls on the given AuthCallback for success, error
 * and cancel, skip them when the AuthCallback is null, and ignore onStart.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeChatAuthHelper {

    /**
     * The Activity is used both to obtain the UMShareAPI instance and as the context of the
     * platform call; results arrive through the listener.
     */
    public static void fetchUserInfo(Activity context, final AuthCallback callback) {
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // Each field is read by a looked-up key; a key missing from the map leaves
                    // that field null.
                    ThirdPartyUserInfo userInfo = new ThirdPartyUserInfo();
                    userInfo.uid = map.get(StringLookup.decodeText(""));
                    userInfo.openId = map.get(StringLookup.decodeText(""));
                    userInfo.unionId = map.get(StringLookup.decodeText(""));
                    userInfo.name = map.get(StringLookup.decodeText(""));
                    userInfo.gender = map.get(StringLookup.decodeText(""));
                    userInfo.iconUrl = map.get(StringLookup.decodeText(""));
                    userInfo.city = map.get(StringLookup.decodeText(""));
                    userInfo.province = map.get(StringLookup.decodeText(""));
                    userInfo.country = map.get(StringLookup.decodeText(""));
                    userInfo.language = map.get(StringLookup.decodeText(""));
                    userInfo.accessToken = map.get(StringLookup.decodeText(""));
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The error code and Throwable are dropped; the callback receives only a
                    // looked-up message.
                    callback.onError(StringLookup.decodeText(""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    // Cancellation is forwarded as is, with no message.
                    callback.onCancel();
                }
            }
        });
    }

    public static void deleteAuth(Activity context, final AuthCallback callback) {
        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // Revocation returns no user data, so success is reported with null.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // As in fetchUserInfo, the SDK's code and Throwable are not passed on.
                    callback.onError(StringLookup.decodeText(""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
