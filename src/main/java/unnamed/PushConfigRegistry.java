/*
 * Process-wide static store of push configurations, split into a local map and a remote map keyed
 * by category name. dispatchConfigs sorts a server list into these maps by push type and message
 * type, and the getters return whatever was last stored for a key. The class also keeps a local
 * push interval in milliseconds and a separate interval in minutes.
 */
package unnamed;

import com.overseas.notification.data.ConfigData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送配置总类
 */
public class PushConfigRegistry {

    /**
     * 1000 × 60 × 5 = 300000 ms, or five minutes.
     */
    private static int localPushInterval = 1000 * 60 * 5;

    /**
     * Derived once at class load: 300000 / 60000 = 5. setLocalPushInterval does not recompute it
     * later; only setIntervalMinutes changes it.
     */
    private static long intervalMinutes = localPushInterval / (60 * 1000);


    public static ConfigData.ConfigDTO getLocalPushConfig(String key) {
        // HashMap.get returns null for a key that was never stored.
        return localPushConfig.get(key);
    }


    public static ConfigData.ConfigDTO getRemotePushConfig(String key) {
        return remotePushConfig.get(key);
    }




    public static int getLocalPushInterval() {
        return localPushInterval;
    }

    /**
     * 消息互斥间隔（分钟），服务端下发前为本地推送间隔
     */
    public static long getIntervalMinutes() {
        return intervalMinutes;
    }

    public static void setIntervalMinutes(long minutes) {
        intervalMinutes = minutes;
    }

    public static void putLocalPushConfig(String key, ConfigData.ConfigDTO configDTO) {
        localPushConfig.put(key, configDTO);
    }

    public static void setLocalPushInterval(int value) {
        localPushInterval = value;
    }

    public static void putRemotePushConfig(String key, ConfigData.ConfigDTO config) {
        remotePushConfig.put(key, config);
    }


    public static void dispatchConfigs(List<ConfigData.ConfigDTO> pushConfigs) {
        for (int i = 0; i < pushConfigs.size(); i++) {
            ConfigData.ConfigDTO configDTO = pushConfigs.get(i);
            // Push type 1 fills the local map from message types 1 to 4, and push type 2 fills the
            // remote map from types 1 to 6. Any other pair is skipped, and a repeat of the same
            // pair overwrites the earlier entry. Example: push type 2 with message type 5 is
            // stored under "LOW_POWER" in the remote map, while push type 1 with message type 5 is
            // dropped.
            if (configDTO.getPushType() == 1) {
                switch (configDTO.getMsgType()) {
                    case 1:
                        putLocalPushConfig("BOOST", configDTO);
                        break;
                    case 2:
                        putLocalPushConfig("CLEAN", configDTO);
                        break;
                    case 3:
                        putLocalPushConfig("CPU", configDTO);
                        break;
                    case 4:
                        putLocalPushConfig("BATTERY", configDTO);
                        break;
                }
            } else if (configDTO.getPushType() == 2) {
                switch (configDTO.getMsgType()) {
                    case 1:
                        putRemotePushConfig("BOOST", configDTO);
                        break;
                    case 2:
                        putRemotePushConfig("CLEAN", configDTO);
                        break;
                    case 3:
                        putRemotePushConfig("CPU", configDTO);
                        break;
                    case 4:
                        putRemotePushConfig("BATTERY", configDTO);
                        break;
                    case 5:
                        putRemotePushConfig("LOW_POWER", configDTO);
                        break;
                    case 6:
                        putRemotePushConfig("HOT_CPU", configDTO);
                        break;
                }
            }
        }
    }


    /**
     * Declared last but still created during class initialisation, before any of the methods above
     * can be called from outside.
     */
    private static Map<String, ConfigData.ConfigDTO> localPushConfig = new HashMap<>();
    private static Map<String, ConfigData.ConfigDTO> remotePushConfig = new HashMap<>();
}
