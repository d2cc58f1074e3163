/*
 * A UrlHandler that never claims a URL: handleUrl always returns false.
 */
package unnamed;

import android.content.Context;

public class NoOpUrlInterceptor extends UrlHandler {


    @Override
    public boolean handleUrl(Context context, String url) {
        return false;
    }
}
