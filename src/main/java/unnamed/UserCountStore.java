/*
 * Keeps a running count persisted in MMKV; each cancel call increments it, reports it to the given
 * callback as a string and writes it back, all under a write lock. The increment is skipped when a
 * user service exists and its user-info creation time is more than a day old.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UserCountStore implements AdCountCallbackHolder{

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private static final String LOG_TAG = StringLookup.decodeText("");
    private static final String OTHER_KEY = StringLookup.decodeText("");
    private static final String COUNT_KEY = StringLookup.decodeText("");
    private final MMKV store = KeyValueStore.getMmkv(StringLookup.decodeText(""));
    /**
     * Read once when the object is built, defaulting to 0 when the key is absent.
     */
    private int count = store.getInt(StringLookup.decodeText(""), 0);

    @Override
    public void cancel(AdCountCallbackHolder.ArpuCallback ecpmCallback) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // With no user service registered, the age check is skipped and the count always goes up.
        if(userService!=null){
            long updateTime = userService.getUserInfoCTime();
            // Skip counting once the user info is older than one day
            if(System.currentTimeMillis() - updateTime > 24*60*60*1000){
                LogUtils.logd(LOG_TAG,StringLookup.decodeText(""));
                return;
            }
        }
        // Increment, callback and persist run as one step, so concurrent calls cannot lose an
        // update or store an older value.
        lock.writeLock().lock();
        try {
            count++;
            LogUtils.logd(LOG_TAG,StringLookup.decodeText("")+count);
            ecpmCallback.onArpuUpdated(String.valueOf(count));
            store.encode(COUNT_KEY,count);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getPriority() {
        return 10030;
    }

    @Override
    public void reportLoaderEcpm(AdLoader adLoader, AdCountCallbackHolder.ArpuCallback ecpmCallback) {

    }
}
