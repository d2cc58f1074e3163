package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's dialogs: when the dialog is created, the subclass sets up its window in {@link #configureWindow()}.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
    }

    /** Sets up the dialog's window (size, gravity, key handling); nothing by default. */
    protected void configureWindow() {
    }
}
