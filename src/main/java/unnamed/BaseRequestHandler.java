package unnamed;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.xmiles.tool.network.core.ResponseBean;
import com.xmiles.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The base of the request executors: keeps the base url and the common headers it is set up with
 * ({@link #handle}), and gives the subclass, which sends the requests ({@link #enqueue}), the full url, the headers
 * and the type to parse an answer into for a callback.
 */
public abstract class BaseRequestHandler implements RequestExecutor {

    private String baseUrl;
    private HashMap<String, String> commonHeaders;

    @Override
    public void handle(RequestParams2 params) {
        if (params != null) {
            baseUrl = params.getUrl();
            commonHeaders = params.getParams();
        }
    }

    @Override
    public <T> ResponseCall request(RequestConfig params, IResponse<T> callback) {
        return enqueue(params, callback);
    }

    /** Sends the request; its answer goes to the callback. */
    public abstract <T> ResponseCall enqueue(RequestConfig config, IResponse<T> response);

    /** The url of the request: the base url set up with, followed by the request's own url unless that is absolute. */
    protected String buildUrl(String url) {
        if (url == null || baseUrl == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
            return baseUrl + "/" + url;
        }
        return baseUrl + url;
    }

    /** The common headers set up with, and the request's own over them. */
    protected HashMap<String, String> buildHeaders(HashMap<String, String> headers) {
        HashMap<String, String> all = new HashMap<>();
        if (commonHeaders != null) {
            all.putAll(commonHeaders);
        }
        if (headers != null) {
            all.putAll(headers);
        }
        return all;
    }

    /** The answer envelope type for the callback's data type: {@code ResponseBean<T>}. */
    protected Type getType(IResponse<?> response) {
        return new ParameterizedTypeImpl(new Type[]{dataType(response)}, null, ResponseBean.class);
    }

    /** The answer envelope type when the data is a list: {@code ResponseBean<List<E>>}, or {@code ResponseBean<T>} when T is a list. */
    protected Type getListType(IResponse<?> response) {
        Type data = dataType(response);
        boolean isList = data instanceof ParameterizedType
                && ((ParameterizedType) data).getRawType() instanceof Class
                && List.class.isAssignableFrom((Class<?>) ((ParameterizedType) data).getRawType());
        if (!isList) {
            data = new ParameterizedTypeImpl(new Type[]{data}, null, List.class);
        }
        return new ParameterizedTypeImpl(new Type[]{data}, null, ResponseBean.class);
    }

    /** The T of the callback's IResponse&lt;T&gt;, or Object when it cannot be told. */
    private static Type dataType(IResponse<?> response) {
        for (Class<?> c = response.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IResponse.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
