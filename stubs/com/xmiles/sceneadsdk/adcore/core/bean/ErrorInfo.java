// Stand-in for com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo (the maker's ad SDK, not served): code and message of an ad error.
package com.xmiles.sceneadsdk.adcore.core.bean;

/**
 * Code and message of an ad that failed to show.
 */
public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
