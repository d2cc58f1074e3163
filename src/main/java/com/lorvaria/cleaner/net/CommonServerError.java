/*
 * A Volley error that carries the server's failure details. Its message falls back to the detail
 * text given at construction when no server message was set.
 */
package com.lorvaria.cleaner.net;

import com.android.volley.VolleyError;

/**
 * Error a request delivers when the server answers with a failure status: the status, the error code and
 * the server's message.
 */
public class CommonServerError extends VolleyError {

    private boolean status;

    private int errorCode;

    private String message;

    public CommonServerError(String detail) {
        super(detail);
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Example: if setMessage was never called, this returns the detail string passed to the
        // constructor.
        return message != null ? message : super.getMessage();
    }
}
