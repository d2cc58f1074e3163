// Stand-in for com.qq.e.comm.util.AdError (Tencent GDT ad SDK, not served): why an ad did not load or show.
package com.qq.e.comm.util;

/** The error a GDT load or show answers with. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
