/*
 * A UrlHandler that handles nothing: handleUrl returns false for every context and URL.
 */
package unnamed;

import android.content.Context;

public class NoOpUrlHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String url) {
        return false;
    }
}
