/*
 * Counts ad loads whose loader position type is 4 or 6 and keeps the running total in an MMKV
 * store, so the count survives restarts. Each new total is handed to the callback as a decimal
 * string and then written back to the store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCounter implements AdCountCallbackHolder {

    private static final String TAG = StringLookup.decodeText("");
    private static final String KEY_NAME = StringLookup.decodeText("");
    private static final String COUNT_KEY = StringLookup.decodeText("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = KeyValueStore.getMmkv(KEY_NAME);

    private int count;

    public AdShowCounter() {
        // Restores the stored total, starting from 0 when nothing has been written yet.
        count = store.getInt(COUNT_KEY, 0);
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void reportLoaderEcpm(AdLoader loader, AdCountCallbackHolder.ArpuCallback callback) {
        if(loader == null) {
            return;
        }

        int positionType = loader.getPositionType();
        // A null loader or any other position type leaves the total unchanged and never calls the
        // callback.
        if(positionType == 6 || positionType == 4) {
            // The write lock makes the increment, the callback and the store write one step, so
            // concurrent reports each see a distinct number. The callback runs while the lock is
            // held.
            lock.writeLock().lock();
            try {
                count++;
                String positionId = loader.getPositionId();
                LogUtils.logd(TAG, StringLookup.decodeText("") + positionId);
                LogUtils.logd(TAG, StringLookup.decodeText("") + count);
                callback.onArpuUpdated(String.valueOf(count));

                store.encode(COUNT_KEY, count);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public void cancel(AdCountCallbackHolder.ArpuCallback callback) {

    }
}
