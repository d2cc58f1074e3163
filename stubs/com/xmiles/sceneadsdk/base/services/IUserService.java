// Stand-in for com.xmiles.sceneadsdk.base.services.IUserService (the maker's ad SDK, not served): the SDK's user
// account module.
package com.xmiles.sceneadsdk.base.services;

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
}
