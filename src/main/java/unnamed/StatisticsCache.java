/*
 * Process-wide singleton that maps ad UUID strings to StatisticsAdBean records in a Gson
 * LinkedTreeMap.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

public class StatisticsCache {
    private volatile static StatisticsCache instance = null;

    private LinkedTreeMap<String, StatisticsAdBean> adCache = new LinkedTreeMap<>();

    /**
     * Double-checked locking on the volatile instance: a second check inside the lock keeps two
     * threads from both creating one.
     */
    public static StatisticsCache getInstance() {
        StatisticsCache temp;

        if (instance != null) {
            return instance;
        }else {
            synchronized (StatisticsCache.class) {
                if (instance == null){
                    temp = new StatisticsCache();
                    instance = temp;
                    return temp;
                }else {
                    return instance;
                }
            }
        }
    }

    public StatisticsAdBean getAd(String adUUid){
        // A null or empty id returns null without touching the map.
        if (TextUtils.isEmpty(adUUid)) {
            return null;
        }
        return adCache.get(adUUid);
    }

    public void putAd(String adUUid, StatisticsAdBean statisticsAdBean) {

        // Replaces any bean already stored under the same id.
        adCache.put(adUUid, statisticsAdBean);

    }
}
