// Stand-in for com.nearme.instant.router.callback.Callback (OPPO instant-app router, not served): the answer to an
// instant-app request.
package com.nearme.instant.router.callback;

import java.util.Map;

/** Receives the outcome of an instant-app request. */
public abstract class Callback {

    /** Called with the request's parameters and the router's answer. */
    public abstract void onResponse(Map<String, Object> params, Response response);

    /** The router's answer: a code and a message. */
    public static class Response {
        private final int code;
        private final String msg;

        public Response(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
