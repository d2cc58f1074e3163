/*
 * A contract for one HTTP exchange: headers and method are set first, execute sends the request,
 * and only then are the response code, headers and body stream read; disconnect ends the exchange.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/** An HTTP connection of the download engine: request headers and method, then the response. */
public interface HttpConnection2 {

    void addHeader(String name, String value);

    boolean setDateHeader(String name, long date);

    boolean setRequestMethod2(String method) throws ProtocolException;

    Map<String, List<String>> getRequestProperties();

    void execute() throws IOException;

    int getResponseCode2() throws IOException;

    String getHeaderField(String name);

    Map<String, List<String>> getResponseHeaders();

    InputStream getInputStream() throws IOException;

    void disconnect();
}
