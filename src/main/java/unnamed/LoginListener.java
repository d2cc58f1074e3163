/*
 * Sign-in callback, split into a success that carries user info and a failure that carries text.
 */
package unnamed;

import com.lorvaria.base.bean.mine.account.UserInfoBean;

/**
 * Answer of a sign-in: the signed-in user, or the failure's message.
 */
public interface LoginListener {

    void onSuccess(UserInfoBean userInfo);

    void onFailure(String message);
}
