// Stand-in for com.xmiles.sceneadsdk.base.wx.WxBindResult (the maker's ad SDK, not served): the answer to binding a
// WeChat user to the account.
package com.xmiles.sceneadsdk.base.wx;

/**
 * The result of binding a WeChat user (read from the server's JSON or made by the caller): a code (0 for success),
 * a message and whether it succeeded.
 */
public class WxBindResult {

    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
