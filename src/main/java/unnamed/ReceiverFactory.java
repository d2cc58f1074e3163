/*
 * Builds a BroadcastReceiver that turns two intent actions into ReceiverListener calls, each
 * carrying a name taken from the intent's data string. When context is null the receiver is still
 * returned but never registered. The caller keeps the returned receiver and unregisters it through
 * the same context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ReceiverFactory {

    public static BroadcastReceiver registerReceiver(@Nullable final Context context, @Nullable final ReceiverListener listener) {
        BroadcastReceiver myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Tracks every broadcast before it is parsed.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String dataString = intent.getDataString();
                String[] split = null;
                String packageName = dataString;
                if (dataString != null && !dataString.isEmpty()) {
                    split = dataString.split(StringLookup.decodeText(""));
                }

                // The data string is split on a decoded separator, and the second part is used
                // only when there are exactly two parts; otherwise the whole data string, which
                // may be null, is passed on.
                if (split != null && split.length == 2) {
                    packageName = split[1];
                }

                String action = intent.getAction();
                // Actions that match neither decoded constant are ignored, and the listener may be
                // null, so each branch checks it.
                if ((StringLookup.decodeText("")).equals(action)) {
                    if (listener != null) {
                        listener.onPrimaryEvent(packageName);
                    }
                } else if ((StringLookup.decodeText("")).equals(action)) {
                    if (listener != null) {
                        listener.onSecondaryEvent(packageName);
                    }
                }

            }
        };
        IntentFilter inf = new IntentFilter();
        inf.addAction((StringLookup.decodeText("")));
        inf.addAction((StringLookup.decodeText("")));
        // Limits delivery to intents whose data uses the decoded scheme.
        inf.addDataScheme((StringLookup.decodeText("")));
        if (context != null) {
            context.registerReceiver(myReceiver, inf);
        }
        return myReceiver;
    }

    public static  interface ReceiverListener {

        void onPrimaryEvent(String pkg);
        void onSecondaryEvent(String pkg);
    }

}
