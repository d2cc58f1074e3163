// Stand-in for com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult (the maker's ad SDK, not served): what a WeChat
// sign-in hands back (the user's open id, union id and profile).
package com.xmiles.sceneadsdk.base.beans.wx;

/**
 * The result of a WeChat sign-in.
 */
public class WxLoginResult {

    private String openId;
    private String unionId;
    private UserInfo userInfo;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The WeChat user's profile. */
    public static class UserInfo {
        private String nickName;
        private String iconUrl;

        public String getNickName() {
            return nickName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
