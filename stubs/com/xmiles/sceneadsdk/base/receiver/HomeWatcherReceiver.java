// Stand-in for com.xmiles.sceneadsdk.base.receiver.HomeWatcherReceiver (the maker's SDK, not served): the receiver of
// the system's "close system dialogs" broadcast (home or recent-apps key), which its users subclass.
package com.xmiles.sceneadsdk.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver of the home / recent-apps key broadcast; subclasses act on it. */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
