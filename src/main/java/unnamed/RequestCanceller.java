/*
 * Wraps a Volley Request so it can be cancelled on its own or in bulk. cancelQuietly skips null
 * and prints any exception instead of throwing, so cancelAll carries on after one cancel fails.
 */
package unnamed;

import com.android.volley.Request;

import java.util.List;

/**
 * 请求取消帮助类
 */
public class RequestCanceller {

    private final Request request;

    public RequestCanceller(Request request) {
        this.request = request;
    }

    public static void cancelQuietly(RequestCanceller requestCanceller) {
        try {
            if (requestCanceller != null) {
                requestCanceller.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list itself must be non-null, although it may contain null entries.
     */
    public static void cancelAll(List<RequestCanceller> requestCancellers) {
        for (RequestCanceller requestCanceller : requestCancellers) {
            cancelQuietly(requestCanceller);
        }
    }

    public static RequestCanceller of(Request request) {
        return new RequestCanceller(request);
    }

    public void cancel() {
        request.cancel();
    }
}
