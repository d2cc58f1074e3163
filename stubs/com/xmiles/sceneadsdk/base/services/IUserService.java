// Stand-in for com.xmiles.sceneadsdk.base.services.IUserService (the maker's ad SDK, not served): the SDK's user
// account module.
package com.xmiles.sceneadsdk.base.services;

import unnamed.ResultCallback7;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's user account module; unnamed.ServiceLocator creates and holds it.
 */
public interface IUserService extends ApplicationHolder {

    /** The account of the WeChat sign-in, or null when nobody is signed in. */
    WxUserLoginResult getWxUserInfo();

    /** Gives the user the first coins of a promotion; the path names the promotion. */
    void addJddFirstCoin(SceneAdPath adPath);

    /** When the user's information was last fetched (ms), 0 when never. */
    long getUserInfoCTime();

    /** Fetches the user's information from the server; the callback (may be null) gets it. */
    void getUserInfoFromNet(ResultCallback7<UserInfoBean> callback);

    /** Adds coins to the user's account for a reward; the callback (may be null) gets the updated user. */
    void addCoin(int coin, int businessType, String desc, ResultCallback7<UserInfoBean> callback);

    /** Takes coins from the user's account. */
    void subtractCoin(int coin, int businessType, String desc);
}
