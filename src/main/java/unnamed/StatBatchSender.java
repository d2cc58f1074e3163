/*
 * Turns a batch of Stat records into upload JSON through StatHelper, stamped with this sender's
 * creation time, and passes the result to the callback.
 */
package unnamed;

import android.os.SystemClock;

import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

public final class StatBatchSender {

    private final JsonCallback callback;
    private final long createdAt;

    public StatBatchSender(JsonCallback callback) {
        this.callback = callback;
        // Milliseconds since boot, counting deep sleep, so the stamp does not move when the wall
        // clock changes.
        createdAt = SystemClock.elapsedRealtime();
    }

    public void send(List<Stat> batch) {
        // A null or empty batch, and a null JSON result below, are dropped without calling the
        // callback.
        if (batch == null || batch.isEmpty()) {
            return;
        }
        JSONObject json = StatHelper.buildUploadJson(batch, createdAt);
        if (json == null) {
            return;
        }
        callback.onJsonResult(json);
    }

}
