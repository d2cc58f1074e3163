/*
 * Static factories return an HttpRequest that collects parameters and, on enqueue, sends one
 * asynchronous OkHttp call through a shared client. A POST sends the parameters as a
 * fastjson-serialized JSON body, and a GET sends only the url. The body is read and parsed into
 * the response's declared type argument on OkHttp's callback thread. Every outcome is then posted
 * to the main thread through MainHandler, as onFailure with a code and message or onSuccess with
 * the data.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xmiles.tool.network.response.IResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's calls to its server: a GET or a JSON POST whose answer's {@code data} is handed, as the
 * type the {@link IResponse} asks for, to the response on the main thread.
 */
public final class HttpClient {

    /**
     * One client serves all requests, so connections and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private HttpClient() {
    }

    /**
     * get and newRequest build the same GET request.
     */
    public static HttpRequest get(String url) {
        return new HttpRequest(url, false);
    }

    public static HttpRequest newRequest(String url) {
        return new HttpRequest(url, false);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, true);
    }

    /**
     * One request being built: its url, method and body parameters.
     */
    public static final class HttpRequest {

        private final String url;

        private final boolean post;

        /**
         * LinkedHashMap keeps parameters in the order they were added, so the JSON body lists them
         * that way; a repeated key replaces its earlier value.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        private HttpRequest(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public HttpRequest param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /**
         * Also asynchronous: it only enqueues, so it returns before any answer arrives.
         */
        public <T> void execute(IResponse<T> response) {
            enqueue(response);
        }

        public <T> void enqueue(final IResponse<T> response) {
            Request.Builder builder = new Request.Builder().url(url);
            // For a GET the parameters are not sent at all; only a POST puts them in the body.
            if (post) {
                builder.post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params)));
            }
            CLIENT.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures are reported with code -1 and the exception's message.
                    MainHandler.runOnMainThread(() -> response.onFailure("-1", e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response httpResponse) throws IOException {
                    final int code = httpResponse.code();
                    // The body is read on the OkHttp thread before switching threads, since it can
                    // only be consumed once; a missing body counts as empty.
                    final String body = httpResponse.body() == null ? "" : httpResponse.body().string();
                    // A non-2xx status passes the HTTP code and the raw body as the message; for
                    // example, a 404 gives code "404".
                    if (!httpResponse.isSuccessful()) {
                        MainHandler.runOnMainThread(() -> response.onFailure(String.valueOf(code), body));
                        return;
                    }
                    final T data;
                    try {
                        // fastjson parse errors are RuntimeExceptions; they are reported with the
                        // HTTP code and the error message.
                        data = parse(body, dataType(response));
                    } catch (RuntimeException e) {
                        MainHandler.runOnMainThread(() -> response.onFailure(String.valueOf(code), e.getMessage()));
                        return;
                    }
                    MainHandler.runOnMainThread(() -> response.onSuccess(data));
                }
            });
        }
    }

    /**
     * Reads the answer's {@code data} (or the whole answer when it has none) as the given type.
     */
    private static <T> T parse(String body, Type type) {
        Object answer = JSON.parse(body);
        // Example: the body {"code":0,"data":{"id":5}} yields {"id":5}, while a body without a
        // data key, or a JSON array, is used whole.
        Object data = answer instanceof JSONObject && ((JSONObject) answer).containsKey("data")
                ? ((JSONObject) answer).get("data") : answer;
        // The value is written back to a JSON string and parsed again so fastjson can bind it to
        // the requested type.
        return JSON.parseObject(JSON.toJSONString(data), type);
    }

    /**
     * The data type the response was declared with, {@code Object} when it cannot be told.
     */
    private static Type dataType(IResponse<?> response) {
        // Only the interfaces declared directly by the response's class are searched. An anonymous
        // new IResponse<Foo>() therefore resolves Foo, while a lambda or a subclass of an
        // implementing class falls back to Object.
        for (Type type : response.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == IResponse.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // With Object, no binding to a model class takes place.
        return Object.class;
    }
}
