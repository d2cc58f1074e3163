/*
 * A static helper whose createRequest takes an OkHttp route and response and returns null.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class OkHttpRequestHelper {

    public static Request createRequest(Route route, Response response) throws IOException {
        return null;
    }
}
