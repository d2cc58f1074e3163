/*
 * Sends a GET request, or a JSON POST when a body is given, through one lazily built OkHttpClient,
 * with a device-info header on every request. The call runs asynchronously, and each outcome is
 * posted back to the main thread. Network failures, status 500 or 502, an empty body and parse
 * errors all go to onError. Any other response is parsed with fastjson into the type named by the
 * callback's generic argument and passed to onSuccess.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvaria.base.CommonApp;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpUtil2 {
    private static OkHttpClient client;


    /**
     * A null json selects GET. Any non-null object, even an empty one, selects POST with its
     * toString as the body.
     */
    public static void sendRequest(String start, final JSONObject json, final HttpCallback callback) {
        // The client is built on first use, with a ten-second connect timeout as its only setting.
        if (client == null) initClient();
        Request request;
        if (json == null) {
            request = new Request.Builder()
                    .url(start)
                    .get()
                    .addHeader(StringLookup.decodeText(""), ReportUtils2.buildDeviceInfo(CommonApp.getInstance().getApplication()).toString())
                    .build();
        } else {
            RequestBody body = RequestBody.create(MediaType.parse(StringLookup.decodeText("")), json.toString());
            request = new Request.Builder()
                    .url(start)
                    .addHeader(StringLookup.decodeText(""), ReportUtils2.buildDeviceInfo(CommonApp.getInstance().getApplication()).toString())

                    .post(body)
                    .build();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String text;
                // The body is read once here on OkHttp's background thread, before switching to
                // the main thread. string() consumes the body and may block.
                if (body == null) text = "";
                else text = body.string();

                final int code = response.code();
                Logger2.debug(StringLookup.decodeText(""), StringLookup.decodeText("") + code);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Only 500 and 502 pass the raw body as the error. Other codes, for
                            // example a 404 with a non-empty body, still go on to parsing.
                            if (code == 502 || code == 500) {
                                callback.onError(text);
                            } else if (TextUtils.isEmpty(text)) {
                                callback.onError(StringLookup.decodeText(""));
                            } else {
                                try {
                                    // the response model type is the callback's generic argument
                                    ParameterizedType genericType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                                    // This needs the callback's class to list a parameterized
                                    // interface first, as an anonymous HttpCallback<Foo> does. A
                                    // raw or non-generic callback makes the cast fail, and that
                                    // exception reaches onError just like a parse failure.
                                    Type type = genericType.getActualTypeArguments()[0];
                                    ResponseModel model = JSON.parseObject(text, type);
                                    callback.onSuccess(model);
                                } catch (Exception ex) {
                                    callback.onError(ex.getMessage());
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    private static void initClient() {
        client = (new OkHttpClient.Builder())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build();
    }
}
