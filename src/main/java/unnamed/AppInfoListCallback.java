/*
 * Callback that delivers a list of AppInfo results through onResult.
 */
package unnamed;

import java.util.List;

public interface AppInfoListCallback {
    void onResult(List<AppInfo> result);
}
