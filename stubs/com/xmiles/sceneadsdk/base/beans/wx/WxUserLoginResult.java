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
    private long ctime;
    private long currentTimeStamp;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private String aliUserId;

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

    /** When the server signed the account in (its clock). */
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    /** The server's time of the answer. */
    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
