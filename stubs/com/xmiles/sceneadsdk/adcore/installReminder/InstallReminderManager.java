// Stand-in for com.xmiles.sceneadsdk.adcore.installReminder.InstallReminderManager (the maker's ad SDK, not served):
// keeps the ads' downloaded apps that wait to be installed, to remind the user of them.
package com.xmiles.sceneadsdk.adcore.installReminder;

import com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the downloaded apps that wait to be installed, one by package.
 */
public final class InstallReminderManager {

    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    private final Map<String, InstallAppData> waiting = new LinkedHashMap<>();

    private InstallReminderManager() {
    }

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    /** Takes in a downloaded app to remind of. */
    public synchronized void scan(InstallAppData data) {
        if (data != null) {
            waiting.put(data.getPackageName(), data);
        }
    }
}
