/*
 * Passes each request through the OkHttp chain unchanged, adding no headers and altering no
 * response.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The mustang client's request step: sends each request on as built and hands back the server's response.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // proceed runs the rest of the chain, and its IOException propagates to the caller.
        return chain.proceed(request);
    }
}
