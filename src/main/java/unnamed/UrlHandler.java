/*
 * Forms a chain of handlers linked with setNext. doLaunch first tries this handler's handleUrl,
 * then passes the item down the chain until some handler accepts it or the chain ends.
 */
package unnamed;

import android.content.Context;

/**
 * One link of the chain that opens a scene-ad launch item (a JSON text, see {@link SchemeLauncher}):
 * each handler opens the kinds of item it knows and hands the others to the next handler.
 */
public abstract class UrlHandler {

    private UrlHandler next;

    public void setNext(UrlHandler next) {
        this.next = next;
    }

    /**
     * Opens the item here or further down the chain.
     *
     * @return true if a handler opened it
     */
    public boolean doLaunch(Context context, String item) {
        if (handleUrl(context, item)) {
            return true;
        }
        // The last handler has no next, so an item that no handler opens gives false.
        return next != null && next.doLaunch(context, item);
    }

    /**
     * Opens the item if this handler knows its kind.
     *
     * @return true if it did
     */
    public abstract boolean handleUrl(Context context, String item);
}
