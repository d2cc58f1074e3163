// Stands in for com.overseas.notification.activity.NotificationCheckActivity (the notification SDK's page, not served):
// the page opened beside a posted notification, telling the user what the notification is about.
package com.overseas.notification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The page shown with a notification: it gets the notification's id, its kind and an optional value (a size, a
 * temperature), shows the value, and closes on a tap.
 */
public class NotificationCheckActivity extends Activity {

    public static final String KEY_NOTIFY_ID = "notifyId";
    public static final String KEY_REMOTE_TYPE = "remoteType";
    public static final String KEY_VALUE = "value";

    public static void startActivity(Context context, int notifyId, int remoteType) {
        startActivity(context, notifyId, remoteType, null);
    }

    public static void startActivity(Context context, int notifyId, int remoteType, String value) {
        Intent intent = new Intent(context, NotificationCheckActivity.class);
        intent.putExtra(KEY_NOTIFY_ID, notifyId);
        intent.putExtra(KEY_REMOTE_TYPE, remoteType);
        intent.putExtra(KEY_VALUE, value);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        String value = getIntent().getStringExtra(KEY_VALUE);
        view.setText(value != null ? value : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
