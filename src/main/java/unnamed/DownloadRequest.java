/*
 * Fetches a URL with a Volley GET, writes the whole response body to a given file path, and
 * reports progress or failure through a ResultListener2. parseNetworkResponse passes the raw body
 * bytes on unchanged, and deliverResponse copies them to disk in 10 KB chunks. Both progress and
 * failure reach the listener through a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadRequest extends Request<byte[]> {

    private String filePath;

    private ResultListener2 callback;

    public DownloadRequest(String url, final String filePath, final ResultListener2 callback) {
        // Volley errors, such as the 60 s timeout, are reposted to the main looper, so onFail runs
        // on the main thread.
        super(Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> callback.onFail(error.getMessage()));
            }
        });

        Logger2.log(StringLookup.decodeText("RERaHxQUHBQJ") + url);

        this.filePath = filePath;
        this.callback = callback;
        setShouldCache(false);
        // A 60 000 ms timeout with zero retries and a zero backoff multiplier, so a failed attempt
        // goes straight to the error listener.
        setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                0));
    }

    private void onCompleted(final int progress) {
        callback.onResult(progress, filePath);
    }

    private void onFailed(final IOException e) {
        callback.onFail(e.getMessage());
    }

    @Override
    public void deliverResponse(byte[] response) {
        Handler handler = new Handler(Looper.getMainLooper());

        try {
            // For example, a 40 960-byte body read in 10 240-byte chunks gives progress 25, 50, 75
            // and 100. An empty body ends the loop at once, so no onResult is posted.
            long totalSize = response.length;
            InputStream is = new ByteArrayInputStream(response);

            File file = new File(filePath);
            // An existing file is replaced; otherwise FileOutputStream creates it.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[1024 * 10];

            // times starts at 0, so the first chunk always passes the 200 ms check and reports.
            long times = 0;
            int len;
            long downloadSize = 0;
            while((len = is.read(buffer)) != -1){
                downloadSize += len;
                bos.write(buffer,0,len);
                long curTime = System.currentTimeMillis();
                int progress = (int)(downloadSize * 1f /totalSize * 100);
                // report at most every 200 ms, and always when finished
                if ((curTime - times > 200) || progress == 100) {
                    handler.post(() -> onCompleted(progress));
                    times = curTime;
                }
            }

            bos.flush();
            bos.close();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            // The failure goes through the same main-looper Handler, so progress posted earlier is
            // delivered before onFailed.
            handler.post(() -> onFailed(e));
        }
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Cache headers are parsed, but the constructor marks this request as not cached.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
