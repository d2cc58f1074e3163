/*
 * Runs on the main thread after MainThreadSuccessListener posts it. It turns the JSONObject back
 * into text and uses fastjson to parse it into the type argument of the callback's first generic
 * interface. If that fails, it parses a plain ResponseModel instead.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

/**
 * 在主线程上执行的响应分发任务，负责类型匹配与解析。
 */
public class ResponseDeliveryTask implements Runnable {
    public final MainThreadSuccessListener listener;
    public final JSONObject response;

    public ResponseDeliveryTask(MainThreadSuccessListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        final HttpCallback callback = listener.callback;
        if (callback != null) {
            try {
                // Works only when the callback's class lists a parameterized interface first, as
                // an anonymous HttpCallback<X> does. X must be a ResponseModel type for the cast
                // to succeed.
                ParameterizedType type = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                callback.onSuccess((ResponseModel) JSON.parseObject(response.toString(),
                        type.getActualTypeArguments()[0]));
            } catch (Exception e) {
                // Covers a missing or raw interface and a failed cast. An exception thrown from
                // inside onSuccess also reaches this branch, which then calls onSuccess again.
                callback.onSuccess(JSON.parseObject(response.toString(), ResponseModel.class));
            }
        }
    }
}
