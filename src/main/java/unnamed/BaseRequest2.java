package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the SDK's requests to one server function: the function's name, its signed url and a
 * builder for the request.
 */
public abstract class BaseRequest2 {

    protected final Context mContext;

    protected BaseRequest2(Context context) {
        this.mContext = context;
    }

    /**
     * The name of the server function this request calls.
     */
    public abstract String getFunName();

    /**
     * The function's url on the SDK's server, for the given interface version.
     */
    public String getUrl(String version) {
        return DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getBaseUrl(), getFunName(), version);
    }

    /**
     * The url of one of the function's interfaces.
     */
    public String getNewUrl(String fun) {
        return getUrl(fun);
    }

    /**
     * The url of the given path on the SDK's statistics (sensors) server.
     */
    protected String getHostXmsensors(String path) {
        return DeviceRequestInfo.getStatisticsUrl() + path;
    }

    protected BaseRequest.Builder<ApiRequest, JSONObject> requestBuilder() {
        return ApiRequest.newBuilder(mContext);
    }
}
