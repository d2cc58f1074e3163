/*
 * Fetches the notification-bar configuration and turns the JSON reply into a NotificationBean for
 * a ResultCallback7. One instance per process is built lazily from the application context and
 * holds a single NotificationConfigRequest. requestNotification wraps the callback in Volley
 * success and error listeners and hands both to that request.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.keeplive.data.NotificationBean;

import org.json.JSONObject;

/**
 * 拉取常驻通知栏文案请求类
 */
public class NotificationConfigRequester {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationConfigRequester instance;
    private Context appContext;

    private final NotificationConfigRequest notificationRequest;

    private NotificationConfigRequester(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity.
        appContext = context.getApplicationContext();
        notificationRequest = new NotificationConfigRequest(appContext);
    }

    /**
     * The context matters only on the first call. Later calls return the same instance whatever
     * context they pass.
     */
    public static NotificationConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationConfigRequester.class) {
                if (instance == null) {
                    instance = new NotificationConfigRequester(context);
                }
            }
        }

        return instance;
    }

    public void requestNotification(ResultCallback7<NotificationBean> callback) {
        Response.Listener<JSONObject> successCallback = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing runs before the null-callback check, so the reply is always parsed.
                NotificationBean data = JSON.parseObject(response.toString(), NotificationBean.class);
                if (callback == null) {
                    return;
                }

                // A reply that parses to null is reported as a failure, not as a success with no
                // data.
                if (data == null) {
                    CallbackUtils.notifyFail(callback, StringLookup.decodeText(""));
                } else {
                    CallbackUtils.notifySuccess(callback, data);
                }
            }
        };
        Response.ErrorListener errorCallback = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback == null) {
                    return;
                }
                // The failure carries the Volley error's message.
                CallbackUtils.notifyFail(callback, error.getMessage());
            }
        };
        notificationRequest.request(successCallback, errorCallback);
    }
}
