// Stands in for com.overseas.notification.data.ConfigData (the notification SDK's push configuration, not served):
// the server's list of push configs, read from JSON.
package com.overseas.notification.data;

import java.util.List;

/**
 * The push configuration the server gives: one entry per kind of push, and the least time between two pushes.
 */
public class ConfigData {

    public List<ConfigDTO> config;
    public long minTime;

    public List<ConfigDTO> getConfig() {
        return config;
    }

    public long getMinTime() {
        return minTime;
    }

    /** One push's configuration: local (1) or remote (2) push, and the kind of message (boost, clean, cpu, ...). */
    public static class ConfigDTO {

        public int pushType;
        public int msgType;

        public int getPushType() {
            return pushType;
        }

        public int getMsgType() {
            return msgType;
        }
    }
}
