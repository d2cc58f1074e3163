/*
 * Supplies TLS sockets to the Apache HTTP client stack from its own SSLContext. The parent is
 * first built with the given truststore, then the field initializer creates a TLS context, and the
 * constructor body initializes it. Both createSocket overrides take their sockets from that
 * context's factory rather than the parent's.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * getInstance runs in the field initializer after super() and before the constructor body,
     * which is why the constructor declares NoSuchAlgorithmException.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // default trust managers: certificates are checked against the system trust store
        sslContext.init(null, null, new SecureRandom());
    }

    public void useStrictHostnameVerifier() {
        // Replaces the parent's hostname verifier with the strict one.
        setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        // This layered form wraps an already connected socket, and autoClose decides whether
        // closing the TLS socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
