// Stand-in for com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult (the maker's ad SDK, not served): the account a
// WeChat sign-in gave.
package com.xmiles.sceneadsdk.base.beans.wx;

/**
 * The account that a WeChat sign-in gave.
 */
public class WxUserLoginResult {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
