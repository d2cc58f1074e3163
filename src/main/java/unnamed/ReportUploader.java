/*
 * Sends report requests through HttpClient from a singleton built on the application context.
 * requestData performs a GET and hands the result to the caller's handler. uploadReport builds a
 * POST URL carrying the encrypted device ID and the product ID, and only logs the outcome.
 */
package unnamed;

import android.content.Context;

import com.xmiles.tool.network.response.IResponse;

/**
 * 数据上报
 */
public class ReportUploader {

    private static ReportUploader instance;
    private Context context;

    public static ReportUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportUploader.class) {
                if (instance == null) {
                    instance = new ReportUploader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is kept, so the singleton holds no Activity.
     */
    private ReportUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 获取json数据
     */
    public void requestData(IResponse response) {
        // The handler is passed straight to enqueue, so all success and failure handling belongs
        // to the caller.
        HttpClient.get(ReportParams.appendToSecureBase(
                StringLookup.decodeText("")
        )).enqueue(response);
    }

    /**
     * 上报
     */
    public void uploadReport() {
        // Any exception while building the URL or enqueueing, such as from encryption or the
        // service lookup, is printed and no request is sent. The request callbacks below only log.
        try {
            HttpClient.post(
                    ReportParams.appendToSecureBase(
                            StringLookup.decodeText(""))
                            + StringLookup.decodeText("")
                            + AesCipher.getInstance().encrypt(DeviceRequestInfo.getDeviceId(context),
                            StringLookup.decodeText(""))
                            + StringLookup.decodeText("")
                            + ServiceRouter.getInstance().getToolConfigService().getPrdId()
            ).enqueue(new IResponse<Object>() {
                @Override
                public void onFailure(String code, String msg) {
                    DebugLog.debug(StringLookup.decodeText("") + code + StringLookup.decodeText("") + msg);
                }

                @Override
                public void onSuccess(Object data) {
                    DebugLog.debug(StringLookup.decodeText(""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
