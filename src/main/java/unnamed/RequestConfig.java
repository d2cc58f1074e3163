/*
 * Immutable once built: the constructor stores the method code, url, params and headers, and the
 * getters return them. The maps are kept by reference, not copied, so later changes by the caller
 * show through the getters.
 */
package unnamed;

import java.util.HashMap;

/**
 * One request for the request handlers: its method (1 GET, 2 POST, 3 PUT, 4 DELETE), url, body parameters and headers.
 */
public class RequestConfig {

    private final int method;
    private final String url;
    private final HashMap<String, Object> params;
    private final HashMap<String, String> headers;

    public RequestConfig(int method, String url, HashMap<String, Object> params, HashMap<String, String> headers) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
