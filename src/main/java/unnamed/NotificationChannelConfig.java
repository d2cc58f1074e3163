/*
 * A plain holder of the settings for creating a notification channel; the id and the name are
 * fixed, while the importance starts at IMPORTANCE_LOW and may be changed afterwards.
 */
package unnamed;

import android.app.NotificationManager;

/**
 * What a notification channel is made of: its id, its shown name and its importance.
 */
public class NotificationChannelConfig {
    public final String channelId;
    public final String channelName;
    public int importance = NotificationManager.IMPORTANCE_LOW;

    public NotificationChannelConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
