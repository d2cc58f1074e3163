/*
 * A plain holder with public fields. Only the avatar and WeChat fields have setters, so userId and
 * accessToken are written through the fields themselves.
 */
package com.lorvaria.base.bean.mine.account;

/**
 * The signed-in user as the server returns it (kept as JSON by the account manager), with the WeChat binding.
 */
public class UserInfoBean {

    public String userId;
    public String accessToken;
    public String headImgUrl;
    public String weixinName;
    public String wxAccessToken;
    /**
     * A new bean reads as unbound (false) until a binding is set.
     */
    public boolean bindWeixinFlag;

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }
}
