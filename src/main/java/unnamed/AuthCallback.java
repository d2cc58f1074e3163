/*
 * The error arrives only as text, with no code or exception attached.
 */
package unnamed;

/**
 * Answer of a third-party sign-in: the user's info, an error or a cancel.
 */
public interface AuthCallback {

    void onSuccess(ThirdPartyUserInfo userInfo);

    void onError(String error);

    void onCancel();
}
