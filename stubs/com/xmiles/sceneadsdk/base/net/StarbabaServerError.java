// Stand-in for com.xmiles.sceneadsdk.base.net.StarbabaServerError (the maker's ad SDK, not served): an error the
// maker's server answered with.
package com.xmiles.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/**
 * An answer of the server that carries an error code and message instead of data.
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
