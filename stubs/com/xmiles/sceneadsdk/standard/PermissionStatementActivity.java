// Stand-in for com.xmiles.sceneadsdk.standard.PermissionStatementActivity (the maker's ad SDK, not served): the screen
// shown over a permission request that states why the permissions are asked for; a tap closes it.
package com.xmiles.sceneadsdk.standard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** States why the app asks for permissions. */
public class PermissionStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView statement = new TextView(this);
        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(statement);
    }
}
