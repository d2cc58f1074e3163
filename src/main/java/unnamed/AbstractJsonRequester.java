/*
 * Sends JSON requests and routes their results through a JsonResponseDispatcher that this object
 * owns. sendJsonRequest starts from buildRequest, whose network listener passes each response to
 * the dispatcher's handleResponse. It then adds the URL tag, the body, a count of 1, and listeners
 * that only log cache hits and errors, and calls sendPlain. forwardEvent and flush hand off to the
 * same dispatcher, so events, responses and flushes all meet in one place. Subclasses supply only
 * getRequestUrl.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public abstract class AbstractJsonRequester extends BaseRequest2 implements JsonCallback, RequestFunction {

    /**
     * Built with this requester so the dispatcher can call back into it; one dispatcher lives as
     * long as its requester.
     */
    private final JsonResponseDispatcher requestHelper = new JsonResponseDispatcher(this);

    public AbstractJsonRequester(Context context) {
        super(context);
    }

    @Override
    public final void forwardEvent(String event, JSONObject msg) {
        requestHelper.dispatchEvent(event, msg);
    }

    @Override
    public void sendJsonRequest(JSONObject jsonRequest) {
        buildRequest()
                .setTag(getRequestUrl())
                .setBody(jsonRequest)
                .setCount(1)
                .setCacheListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject o) {
                        LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + error.getMessage());
                    }
                })
                .build()
                .sendPlain();
    }

    /**
     * Each builder made here already routes network responses to the dispatcher; callers add tag,
     * body and other listeners before build.
     */
    public final BaseJsonRequestHolder.Builder buildRequest() {
        return new BaseJsonRequestHolder.Builder(mContext)
                .setNetworkListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        getRequestHelper(AbstractJsonRequester.this).handleResponse(response);
                    }
                });
    }

    @Override
    public void flush() {
        requestHelper.flush();
    }

    @Override
    public final String getFunName() {
        return StringLookup.decodeText("");
    }

    public abstract String getRequestUrl();

    public static JsonResponseDispatcher getRequestHelper(AbstractJsonRequester jsonRequester) {
        return jsonRequester.requestHelper;
    }
}
