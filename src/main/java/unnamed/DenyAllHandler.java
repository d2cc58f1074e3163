package unnamed;

import android.content.Context;

/**
 * Handler that handles no URL.
 */
public class DenyAllHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String url) {
        // nothing to do
        return false;
    }
}
