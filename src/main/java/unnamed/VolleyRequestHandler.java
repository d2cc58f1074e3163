/*
 * Sends requests through one Volley RequestQueue created from the application. enqueue turns a
 * RequestConfig into a JsonBodyRequest with the parameters wrapped in a JSON body. On success the
 * reply is parsed with fastjson into a ResponseBean whose data goes to the caller, while Volley
 * errors and parse errors both reach onFailure as a code and message pair.
 */
package unnamed;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xmiles.tool.network.core.ResponseBean;
import com.xmiles.tool.network.response.IResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyRequestHandler extends BaseRequestHandler {

    private final RequestQueue requestQueue;
    /**
     * Accepts every request, so cancelAll cancels everything in the queue.
     */
    private final RequestQueue.RequestFilter requestFilter = request -> true;

    public VolleyRequestHandler(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }

    @Override
    public <T> ResponseCall enqueue(RequestConfig config, IResponse<T> response) {
        JsonBodyRequest request = new JsonBodyRequest(
                convertMethod(config.getMethod()),
                buildUrl(config.getUrl()),
                buildRequestBody(config.getParams()),
                buildHeaders(config.getHeaders()),
                result -> parseResponse(response, result),
                error -> onVolleyError(response, error));

        requestQueue.add(request);

        // Returns the handler itself as the ResponseCall rather than a per-request object.
        return this;
    }

    @Override
    public void cancel(String tag) {
        requestQueue.cancelAll(tag);
    }

    @Override
    public void cancelAll() {
        requestQueue.cancelAll(requestFilter);
    }

    // 将内部的请求方式编号转换为 Volley 的请求方式
    private int convertMethod(int method) {
        // Example: internal 2 becomes Request.Method.POST; any code outside 1 to 4 falls through
        // to TRACE.
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }

    private void parseResponse(IResponse response, JSONObject result) {
        try {
            boolean isList = false;
            // The reply is treated as a list only when that key exists and holds a JSONArray; any
            // other value, or a missing key, uses the single-object type.
            if (result.has(StringLookup.decodeText(""))) {
                Object data = result.get(StringLookup.decodeText(""));
                if (data != null && data instanceof JSONArray) {
                    isList = true;
                }
            }

            ResponseBean bean = null;
            if (isList) {
                bean = JSON.parseObject(result.toString(), getListType(response));
            } else {
                bean = JSON.parseObject(result.toString(), getType(response));
            }
            notifySuccess(response, bean);
        } catch (JSONException e) {
            e.printStackTrace();
            ParseError error = new ParseError();
            notifyFailure(response, error);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            ParseError error = new ParseError();
            notifyFailure(response, error);
        }
    }

    private JSONObject buildRequestBody(HashMap<String, Object> params) {
        JSONObject jsonObj = new JSONObject();
        // A null map still yields a body with an empty inner object; a key whose put fails is left
        // out and the rest are kept.
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    jsonObj.put(key, params.get(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The parameters are nested under one top-level key; for example, {a:1} becomes an object
        // holding {a:1} under that key.
        JSONObject realObj = new JSONObject();
        try {
            realObj.put(StringLookup.decodeText(""), jsonObj);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return realObj;
    }

    private void onVolleyError(IResponse response, VolleyError error) {
        notifyFailure(response, error);
    }

    private <T> void notifyFailure(IResponse<T> response, VolleyError error) {
        if (response != null) {
            // VolleyErrorParser reduces the error to a pair whose first value is passed as the
            // error code and second as the message.
            Pair<String, String> errorPair = VolleyErrorParser.toErrorPair(error);
            response.onFailure(errorPair.first, errorPair.second);
        }
    }

    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> bean) {
        if (response != null) {
            // Only the bean's data field reaches the caller; the rest of the ResponseBean is
            // dropped.
            response.onSuccess(bean.data);
        }
    }
}
