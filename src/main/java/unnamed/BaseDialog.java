/*
 * Dialog whose onCreate calls configureWindow after the base setup, giving subclasses one place to
 * adjust the window. initWindow is a ready-made adjustment that is available to them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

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
        // Called after super.onCreate, so the base setup of the window has already run.
        configureWindow();
    }

    /** Sets up the dialog's window (size, gravity, key handling); nothing by default. */
    protected void configureWindow() {
    }

    /** Lets the content's own background show (no window frame) and centres it across the screen's width. */
    protected void initWindow() {
        Window window = getWindow();
        // A dialog without a window is left unchanged.
        if (window == null) {
            return;
        }
        // The transparent drawable replaces the default window background, so only the content's
        // own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
}
