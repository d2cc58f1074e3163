/*
 * Sends a form-encoded POST and logs the reply. postForm opens the connection through
 * openConfiguredConnection, which sets 3-second connect and read timeouts and, for HTTPS, an SSL
 * socket factory from a freshly initialized SSLContext. postForm then writes the encoded
 * parameters as the request body and logs each response line through DebugLog2. Nothing is
 * returned, and errors reach the caller as exceptions.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtil {

    private static final int TIMEOUT_MS = 3000;
    private static final String LOG_TAG = StringLookup.decodeText("");

    private static URLConnection openConfiguredConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        URLConnection conn = url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext sc = SSLContext.getInstance(StringLookup.decodeText(""));
            // default trust managers and default hostname verification
            sc.init(new KeyManager[0], null, new SecureRandom());
            SSLSocketFactory sslFactory = sc.getSocketFactory();
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslFactory);
        }
        // Both timeouts apply to every connection this class opens, HTTPS or not.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    public static void postForm(Map<?, ?> params, URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        URLConnection conn = openConfiguredConnection(url);

        StringBuilder stringBuilder = new StringBuilder();
        // Builds key=value pairs joined by '&' in the map's key iteration order; for example,
        // {a=1, b=x y} becomes a=1&b=x+y. Keys and values are cast to String, so other types throw
        // ClassCastException.
        Iterator<?> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append('&');
            }
            String key;
            stringBuilder.append(URLEncoder.encode(key = ((String) keys.next()), StringLookup.decodeText("")))
                    .append('=')
                    .append(URLEncoder.encode((String) params.get(key), StringLookup.decodeText("")));
        }

        // Must be set before getOutputStream is called, since a connection without output enabled
        // refuses to hand out its output stream.
        conn.setDoOutput(true);

        OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
        DebugLog2.log(LOG_TAG, StringLookup.decodeText(""));
        writer.write(stringBuilder.toString());
        writer.flush();
        writer.close();
        DebugLog2.log(LOG_TAG, StringLookup.decodeText(""));

        BufferedReader reader;
        String line;
        // Getting the input stream completes the exchange and waits for the response, bounded by
        // the 3000 ms read timeout.
        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        while ((line = reader.readLine()) != null) {
            DebugLog2.log(LOG_TAG, line);
        }
        reader.close();
    }

}
