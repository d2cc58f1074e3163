// Stand-in for com.bytedance.msdk.api.AdError (Pangle/GroMore mediation SDK, not served): why an ad did not load.
package com.bytedance.msdk.api;

/** The error a mediation load answers with: its code and message, and those of the network under it. */
public class AdError {

    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
