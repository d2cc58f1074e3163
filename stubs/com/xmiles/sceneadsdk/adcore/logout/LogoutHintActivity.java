// Stand-in for com.xmiles.sceneadsdk.adcore.logout.LogoutHintActivity (the maker's ad SDK, not served): the screen
// shown while the user's account is being cancelled (logout).
package com.xmiles.sceneadsdk.adcore.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tells the user that the logout is under way.
 */
public class LogoutHintActivity extends Activity {

    private static final String HINT_TEXT = "Logging out...";

    /** Opens the logout hint over the given activity. */
    public static void logoutOperating(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutHintActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText(HINT_TEXT);
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
    }
}
