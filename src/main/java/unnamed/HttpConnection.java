/*
 * Exposes an HTTP response's status code, header fields, and normal and error body streams; each
 * accessor may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

  int getResponseCode() throws IOException;

  InputStream getErrorStream() throws IOException;

  Map<String, List<String>> getHeaderFields() throws IOException;

  InputStream getInputStream() throws IOException;
}
