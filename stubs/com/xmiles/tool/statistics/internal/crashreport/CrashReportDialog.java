// Stand-in for com.xmiles.tool.statistics.internal.crashreport.CrashReportDialog (the maker's statistics library,
// not served): the screen that the crash notification opens, with the path of the saved report in its extras.
package com.xmiles.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the crash report path that the notification's intent carries. */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    text.append(value).append('\n');
                }
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
