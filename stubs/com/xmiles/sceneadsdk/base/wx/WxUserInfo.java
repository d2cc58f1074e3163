// Stand-in for com.xmiles.sceneadsdk.base.wx.WxUserInfo (the maker's ad SDK, not served): a WeChat user as the
// WeChat sign-in describes them.
package com.xmiles.sceneadsdk.base.wx;

/**
 * A WeChat user: head image, nickname, open id and union id. The WeChat sign-in fills it; here no sign-in succeeds,
 * so none is ever filled.
 */
public class WxUserInfo {

    private String iconUrl;
    private String nickName;
    private String openId;
    private String unionId;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
