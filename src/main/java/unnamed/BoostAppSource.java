/*
 * Describes a provider of BoostAppInfo lists: loadBoostApps takes a limit and a Callback2, and
 * isBoostable tests one entry.
 */
package unnamed;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

public interface BoostAppSource {
    
    interface Callback2 {
        void onAppsLoaded(ArrayList<BoostAppInfo> appInfos);
    }
    
    ArrayList<BoostAppInfo> loadBoostApps(int limit, Callback2 callback);
    
    boolean isBoostable(BoostAppInfo info);
}
