/*
 * Exercises BaseRequestHandler's shared helpers through a subclass whose enqueue and cancel
 * methods do nothing. The helpers join urls to the base url, merge request headers over the common
 * ones, and build the ResponseBean type from an IResponse implementation's type argument. The
 * handler is set up through handle() with a RequestParams2 created by its private constructor
 * through reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.xmiles.tool.network.core.ResponseBean;
import com.xmiles.tool.network.response.IResponse;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/** The request executor base joins request urls to its base url, lays request headers over the common ones and types the answer envelope after the callback. */
public class BaseRequestHandlerTest {

    /**
     * enqueue returns the handler itself, so the handler is also the ResponseCall.
     */
    private static final class Handler extends BaseRequestHandler {
        @Override
        public <T> ResponseCall enqueue(RequestConfig config, IResponse<T> response) {
            return this;
        }

        @Override
        public void cancel(String tag) {
        }

        @Override
        public void cancelAll() {
        }
    }

    /**
     * Named classes with a fixed type argument, String here and List<Integer> below, so getType
     * and getListType can read it back from the implemented interface.
     */
    private static final class TextAnswer implements IResponse<String> {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFailure(String code, String msg) {
        }
    }

    private static final class ListAnswer implements IResponse<List<Integer>> {
        @Override
        public void onSuccess(List<Integer> data) {
        }

        @Override
        public void onFailure(String code, String msg) {
        }
    }

    private static Handler handler(String baseUrl, HashMap<String, String> headers) throws Exception {
        // RequestParams2's (String, HashMap) constructor is private, so it is opened through
        // reflection to give the handler a base url and common headers.
        Constructor<RequestParams2> constructor = RequestParams2.class.getDeclaredConstructor(String.class, HashMap.class);
        constructor.setAccessible(true);
        Handler handler = new Handler();
        handler.handle(constructor.newInstance(baseUrl, headers));
        return handler;
    }

    @Test
    public void joinsUrlsAndHeaders() throws Exception {
        HashMap<String, String> common = new HashMap<>();
        common.put("token", "t1");
        common.put("lang", "en");
        Handler handler = handler("https://api.example.org/v1", common);
        // "users" and "/users" both join with a single slash, while an absolute http url passes
        // through unchanged.
        assertEquals("https://api.example.org/v1/users", handler.buildUrl("users"));
        assertEquals("https://api.example.org/v1/users", handler.buildUrl("/users"));
        assertEquals("http://other.example.org/x", handler.buildUrl("http://other.example.org/x"));
        // A base with a trailing slash plus "/users" still gives one slash, and null common
        // headers are accepted.
        assertEquals("https://api.example.org/v2/users", handler("https://api.example.org/v2/", null).buildUrl("/users"));

        HashMap<String, String> own = new HashMap<>();
        own.put("lang", "fr");
        // A request header overrides a common one with the same name ("lang": "fr" over "en"), and
        // a common header the request lacks ("token") is kept.
        HashMap<String, String> all = handler.buildHeaders(own);
        assertEquals("t1", all.get("token"));
        assertEquals("fr", all.get("lang"));
        // Null request headers give a map equal to the common headers.
        assertEquals(common, handler.buildHeaders(null));
    }

    @Test
    public void typesTheEnvelopeAfterTheCallback() {
        // A handler that never had handle() called, so building types needs no url or headers.
        Handler handler = new Handler();
        TextAnswer single = new TextAnswer();
        ParameterizedType type = (ParameterizedType) handler.getType(single);
        assertSame(ResponseBean.class, type.getRawType());
        assertSame(String.class, type.getActualTypeArguments()[0]);

        // getListType wraps a String callback as ResponseBean<List<String>>.
        ParameterizedType wrapped = (ParameterizedType) ((ParameterizedType) handler.getListType(single)).getActualTypeArguments()[0];
        assertSame(List.class, wrapped.getRawType());
        assertSame(String.class, wrapped.getActualTypeArguments()[0]);

        ListAnswer list = new ListAnswer();
        // A callback typed List<Integer> keeps List<Integer> rather than being wrapped into
        // List<List<Integer>>.
        ParameterizedType kept = (ParameterizedType) ((ParameterizedType) handler.getListType(list)).getActualTypeArguments()[0];
        assertSame(List.class, kept.getRawType());
        assertSame(Integer.class, kept.getActualTypeArguments()[0]);
    }
}
