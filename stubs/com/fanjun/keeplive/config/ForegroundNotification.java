// Stand-in for com.fanjun.keeplive.config.ForegroundNotification (KeepLive library, not served): the content of the
// foreground notification that keeps the app's process alive, and the listener of a click on it.
package com.fanjun.keeplive.config;

import android.widget.RemoteViews;

import unnamed.KeepLiveWakeListener;

/** Title, text, icon and custom view of the keep-alive notification. */
public class ForegroundNotification {

    private final String title;
    private String description;
    private final int iconRes;
    private RemoteViews contentView;
    private final KeepLiveWakeListener clickListener;

    public ForegroundNotification(String title, String description, int iconRes, KeepLiveWakeListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public ForegroundNotification description(String description) {
        this.description = description;
        return this;
    }

    public ForegroundNotification contentView(RemoteViews contentView) {
        this.contentView = contentView;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public KeepLiveWakeListener getForegroundNotificationClickListener() {
        return clickListener;
    }
}
