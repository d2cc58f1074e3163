/*
 * Checks LoadingDialog, which keeps one progress dialog in its loadingDialog field.
 * showLoadingDialog creates it on first use and reuses it afterwards, and hideLoadingDialog hides
 * it. Once the dialog has been dismissed and counts as destroyed, showLoadingDialog creates
 * nothing. The main looper is idled after hide and after dismiss before any state is read.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The loading dialog shows one progress dialog over itself while it is on screen, and none once it has stopped. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsOneProgressDialogAndHidesIt() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // The outer dialog is shown first; the progress dialog appears over it.
        dialog.showLoadingDialog();
        Dialog progress = dialog.loadingDialog;
        assertTrue(dialog.isLoadingDialogShow());

        dialog.showLoadingDialog();
        // A second show while visible reuses the same progress dialog instead of making another.
        assertSame(progress, dialog.loadingDialog);
        dialog.hideLoadingDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isLoadingDialogShow());
        dialog.showLoadingDialog();
        // Shown again after hiding, it is still the same instance.
        assertSame(progress, dialog.loadingDialog);
        assertTrue(dialog.isLoadingDialogShow());
    }

    @Test
    public void aStoppedDialogShowsNoProgress() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // After dismiss and idling the looper, the dialog reports itself destroyed.
        assertTrue(dialog.isDestroy());
        dialog.showLoadingDialog();
        // No progress dialog was created, and the hideLoadingDialog call below must cope with the
        // field being null.
        assertNull(dialog.loadingDialog);
        dialog.hideLoadingDialog();
    }
}
