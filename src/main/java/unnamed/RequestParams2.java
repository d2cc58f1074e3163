/*
 * Pairs a URL with a parameter map. RequestParamsBuilder also holds a RequestExecutor, and execute
 * wraps the url and params in a RequestParams2 and passes it with that callback to
 * RequestManager's shared instance.
 */
package unnamed;

import java.util.HashMap;

public class RequestParams2 {

    private RequestParams2(final String url, final HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    private final String url;
    private final HashMap<String, String> params;

    public static class RequestParamsBuilder {
        private String url;
        private RequestExecutor callback;
        private HashMap<String, String> params;

        public RequestParamsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The map is created on the first call, so with no params getParams returns null; a
         * repeated key keeps the last value.
         */
        public RequestParamsBuilder addParam(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public RequestParamsBuilder setCallback(RequestExecutor callback) {
            this.callback = callback;
            return this;
        }

        public void execute() {
            // Nothing is checked here, so a missing url or callback is passed on as null.
            RequestManager.getInstance().initClient(callback, new RequestParams2(url, params));
        }

    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the builder's map itself, which the constructor stored without copying.
     */
    public HashMap<String, String> getParams() {
        return this.params;
    }
}
