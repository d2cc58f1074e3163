/*
 * Mutable carrier of one loader group's inputs, filled through setters and read by AdLoaderGroup's
 * constructor; three derived getters build the group's unit, cache key and name from the position
 * id and priority.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The facts a loader group of one ad position is built from: the worker and listener it answers, the position, the
 * priority layer it loads and the strategy the position's config came with.
 */
public class AdShowParam {

    private AdWorker worker;
    /**
     * Smaller numbers are higher layers, which is how the pool's priority filter treats them.
     */
    private int priority;
    private String posId;
    private IAdListener listener;
    private Context context;
    private AdWorkerParams params;
    private String strategyId;
    /**
     * Copied into the group's adType.
     */
    private int adPositionType;
    private String sessionId;

    public AdWorker getWorker() {
        return worker;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The app's id of the ad position. */
    public String getPositionId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public IAdListener getListener() {
        return listener;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The unit a group loads: the priority layer of the position. */
    public int getAdUnitId() {
        // Same value as getPriority; the layer number serves as the unit id.
        return priority;
    }

    /** The key the position's loaded ads are pooled under. */
    public String getCacheKey() {
        // The cache key is the bare position id, so every layer of one position shares a single
        // pool list.
        return posId;
    }

    /** The name of the group in the log: the position and its layer. */
    public String getName() {
        // Uses string concatenation, so position "p1" at layer 2 gives "p1-2", and an unset id at
        // layer 0 gives "null-0".
        return posId + "-" + priority;
    }
}
