/*
 * Dialog that sets its layout and window in onCreate; setGrantPermissionListener uses
 * findViewById, so call it only after show() has created the content.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvaria.cleaner.R;

public class FreqDialog extends BaseDialog {

    public FreqDialog(Context context) {
        super(context);
    }

    public void setGrantPermissionListener(View.OnClickListener listener) {
        findViewById(R.id.grant_permission_button).setOnClickListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_freq_dialog);
        initWindow();
    }
}
