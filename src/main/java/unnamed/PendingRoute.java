/*
 * Keeps at most one pending RouteTarget and one pending key and bridge-class pair in a lazily
 * created singleton. A setter overwrites whatever is waiting. Each take method returns the stored
 * value and clears it, so a value is handed out once and a second take returns null until
 * something is set again.
 */
package unnamed;

import android.util.Pair;

public class PendingRoute {

    private RouteTarget pendingTarget;
    private Pair<String, Class<? extends BaseJsBridge>> pendingPair;


    private static volatile PendingRoute instance;

    public static PendingRoute getInstance() {
        if (instance == null) {
            synchronized (PendingRoute.class) {
                if (instance == null) {
                    instance = new PendingRoute();
                }
            }
        }
        return instance;
    }


    public Pair<String, Class<? extends BaseJsBridge>> takePair() {
        Pair<String, Class<? extends BaseJsBridge>> pair = pendingPair;
        pendingPair = null;
        return pair;
    }

    public RouteTarget takeTarget() {
        RouteTarget target = pendingTarget;
        pendingTarget = null;
        return target;
    }

    public void setTarget(RouteTarget target) {
        this.pendingTarget = target;
    }

    public void setPair(String key, Class<? extends BaseJsBridge> bridgeClass) {
        this.pendingPair = new Pair<>(key, bridgeClass);
    }
}
