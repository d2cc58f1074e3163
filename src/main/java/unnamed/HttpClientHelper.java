/*
 * Holds one shared OkHttp client and a main-thread Handler, both built once by the static
 * initializer when the class loads. requestUrl sends asynchronous GET requests through them.
 * Failures reach the callback on the main thread, and results arrive on OkHttp's callback thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.xmiles.sceneadsdk.mustangcore.bean.BaseResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {

    /**
     * In seconds. It is read only while the client is built, so changing it later has no effect.
     */
    private static int connectTimeoutSeconds = 10;

    private static OkHttpClient client;

    private static Handler mainHandler;

    static {
        initNetwork();
    }

    public static Handler getMainHandler(){
        return mainHandler;
    }

    public static void requestUrl(String url,final HttpResultCallback callback){
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e){
                if(callback != null){
                    // Posted to the main thread. The error text is the exception message, which
                    // can be null.
                    mainHandler.post(() -> callback.onError(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if(callback != null){
                    // Not posted, so this runs on OkHttp's dispatcher thread and wraps the raw
                    // Response.
                    callback.onResult(new BaseResult<>(response));
                }
            }
        });
    }

    private static void initNetwork(){
        //创建一个Handler绑定主线程的Looper
        mainHandler = new Handler(Looper.getMainLooper());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = builder
                .addInterceptor(chain -> {
                    // Rebuilds the request without changes before passing it on.
                    Request request = chain.request().newBuilder()
                            .build();
                    return chain.proceed(request);
                }).addInterceptor(new RequestInterceptor())
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
