/*
 * Provides one shared RequestManager that sends requests through a RequestExecutor. The caller's
 * own executor is used when one is given. Otherwise the shared client is used, which initClient
 * sets or which getOrCreateClient builds as a VolleyRequestHandler from the stored application.
 * setApplication should therefore run before any fallback client is built.
 */
package unnamed;

import android.app.Application;

import com.xmiles.tool.network.response.IResponse;

/**
 * 用于请求的管理器
 */
public class RequestManager {
    private RequestExecutor client;
    private Application application;

    /**
     * The holder class creates INSTANCE when it is first used, so getInstance needs no locking.
     */
    public static class SingletonHolder {
        private static final RequestManager INSTANCE = new RequestManager();

        private SingletonHolder() {
        }

        public static RequestManager getInstance() {
            return INSTANCE;
        }
    }

    public static RequestManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private RequestManager() {
    }

    /**
     * A null executor is replaced by the Volley default, which then becomes the shared client and
     * receives params through handle.
     */
    public void initClient(RequestExecutor requestExecutor, RequestParams2 params) {
        if (requestExecutor == null) {
            requestExecutor = new VolleyRequestHandler(application);
        }
        client = requestExecutor;
        client.handle(params);
    }

    public <T> ResponseCall execute(RequestExecutor requestExecutor, RequestConfig request, IResponse<T> callBack) {
        if (requestExecutor == null) {
            // 如果构造前已经构造过，就复用
            requestExecutor = getOrCreateClient();
        }
        return requestExecutor.request(request, callBack);
    }

    /**
     * Built once on first need; later calls reuse it until initClient replaces it.
     */
    private RequestExecutor getOrCreateClient() {
        if (client == null) {
            client = new VolleyRequestHandler(application);
        }
        return client;
    }

    public <T> ResponseCall execute(RequestConfig request, IResponse<T> callBack) {
        return execute(null, request, callBack);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

}
