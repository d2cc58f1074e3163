/*
 * A ContentObserver bound to one client, id type and app id; each change notification triggers
 * client.queryId with that type and app id.
 */
package unnamed;

import android.database.ContentObserver;

/** Watches one of the vivo id provider's ids and has the client query it again when it changes. */
public class IdContentObserver extends ContentObserver {

    private final VivoIdClient client;
    private final int type;
    private final String appId;

    public IdContentObserver(VivoIdClient client, int type, String appId) {
        // A null Handler means onChange runs directly on the notifying binder thread rather than
        // being posted to a looper.
        super(null);
        this.client = client;
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With a null client, change notifications do nothing.
        if (client != null) {
            client.queryId(type, appId);
        }
    }
}
