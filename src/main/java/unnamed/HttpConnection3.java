/*
 * Adapts java.net.URLConnection to HttpConnection2. The constructor opens the connection, through
 * the configured proxy if one is set, turns off automatic redirects and applies any configured
 * timeouts. HTTP-only operations return 0 or false when the connection is not an
 * HttpURLConnection. The factory holds one ConnectionConfig and applies it to every connection it
 * creates.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * HttpConnection implementation using HttpUrlConnection.
 *
 */
public class HttpConnection3 implements HttpConnection2 {

    /**
     * Opening does not connect; execute, getInputStream or getResponseCode2 do.
     */
    public URLConnection connection;

    /**
     * Instantiates a new HttpConnection.
     *
     * @param url The HTTP URL
     * @throws IOException if the connection cannot be opened
     */
    public HttpConnection3(String url, ConnectionConfig config) throws IOException {
        this(new URL(url), config);
    }

    public HttpConnection3(URL url, ConnectionConfig config) throws IOException {
        // The ConnectionConfig getters read fields directly, so config must be checked for null
        // before calling them.
        if (config != null && ConnectionConfig.getProxy(config) != null) {
            connection = url.openConnection(ConnectionConfig.getProxy(config));
        } else {
            connection = url.openConnection();
        }
        // With redirects off, a 3xx response reaches the caller through getResponseCode2 and
        // getHeaderField instead of being followed.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }
        if (null != config) {
            // A timeout that was never set stays null, and the URLConnection default is left in
            // place.
            if (null != ConnectionConfig.getReadTimeout(config)) {
                connection.setReadTimeout(ConnectionConfig.getReadTimeout(config));
            }
            if (null != ConnectionConfig.getConnectTimeout(config)) {
                connection.setConnectTimeout(ConnectionConfig.getConnectTimeout(config));
            }
        }
    }

    /**
     * Instantiates a new HttpConnection.
     *
     * @param url The HTTP URL
     * @throws IOException if the connection cannot be opened
     */
    public HttpConnection3(String url) throws IOException {
        this(url, null);
    }

    /**
     * A factory for instantiating and connection to a URL.
     */
    public static class HttpConnectionFactory implements
            AppContext.ConnectionFactory {


        private final ConnectionConfig config;

        public HttpConnectionFactory() {
            this(null);
        }

        public HttpConnectionFactory(ConnectionConfig config) {
            this.config = config;
        }

        @Override
        public HttpConnection2 createConnection(String url) throws IOException {
            return new HttpConnection3(url, config);
        }

        public HttpConnection2 createConnection(URL url) throws IOException {
            return new HttpConnection3(url, config);
        }
    }

    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public int getResponseCode2() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        // 0 signals a non-HTTP connection; it is not a valid HTTP status.
        return 0;
    }

    @Override
    public boolean setDateHeader(String name, long date) {
        // Always returns false and sets nothing.
        return false;
    }

    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public void disconnect() {
        try {
            // getInputStream connects first if needed, so calling this on an unused connection
            // sends the request. An IOException, such as one for an error status, is swallowed.
            connection.getInputStream().close();
        } catch (IOException ignore) {
        }
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // URLConnection throws IllegalStateException here once connected.
        return connection.getRequestProperties();
    }

    @Override
    public boolean setRequestMethod2(String method) throws ProtocolException {
        // setRequestMethod throws ProtocolException for an unsupported method or after connecting.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(method);
            return true;
        }
        return false;
    }

    @Override
    public void execute() throws IOException {
        connection.connect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection.getHeaderFields();
    }

    /**
     * Setters return this for chaining; any field left unset stays null and is skipped by the
     * constructor.
     */
    public static class ConnectionConfig {
        private Proxy proxy;

        private Integer readTimeout;

        private Integer connectTimeout;

        /**
         * Static accessor that dereferences config, so a null config throws NullPointerException.
         */
        public static Proxy getProxy(ConnectionConfig config) {
            return config.proxy;
        }

        public static Integer getReadTimeout(ConnectionConfig config) {
            return config.readTimeout;
        }

        public static Integer getConnectTimeout(ConnectionConfig config) {
            return config.connectTimeout;
        }

        public ConnectionConfig setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public ConnectionConfig setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public ConnectionConfig setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }
    }


}
