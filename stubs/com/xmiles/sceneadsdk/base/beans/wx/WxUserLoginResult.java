// Stand-in for com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult (the maker's ad SDK, not served): the account a
// WeChat sign-in gave.
package com.xmiles.sceneadsdk.base.beans.wx;

/**
 * The account that a WeChat sign-in gave.
 */
public class WxUserLoginResult {

    private String userId;
    private String currentIp;
    private String currentCity;

    public String getUserId() {
        return userId;
    }

    /** The ip the server saw the sign-in come from. */
    public String getCurrentIp() {
        return currentIp;
    }

    /** The city the server placed that ip in. */
    public String getCurrentCity() {
        return currentCity;
    }
}
