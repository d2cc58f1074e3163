/*
 * A CommonServerError that also holds an integer state, set through an int overload of setStatus
 * that sits beside the inherited boolean one.
 */
package com.lorvaria.cleaner.net;

/**
 * Server failure of a request whose response carries a numeric status (see CommonJsonRequest.buildServerError).
 */
public class CommonServerErrorEx extends CommonServerError {

    private int state;

    public CommonServerErrorEx(String detail) {
        super(detail);
    }

    public void setStatus(int state) {
        this.state = state;
    }
}
