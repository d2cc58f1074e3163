/*
 * Builds the dialog on a Robolectric activity and shows it, reads its title and info text views by
 * id, then clicks its OK button to check that the listener set before show receives the tap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The duplicate-photo dialog shows its title and message and hands the OK tap to the listener set on it. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateDialogTest {

    @Test
    public void showsTitleAndInfoAndPassesOnTheOkTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DuplicateDialog dialog = new DuplicateDialog(activity, "Delete 3 photos?", "They cannot be restored.");
        // An AtomicBoolean lets the lambda record the tap, since a local variable the lambda
        // captures must be effectively final.
        AtomicBoolean ok = new AtomicBoolean();
        dialog.setOkClickListener(v -> ok.set(true));
        dialog.show();

        assertEquals("Delete 3 photos?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("They cannot be restored.", ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString());
        dialog.findViewById(R.id.okButton).performClick();
        assertTrue(ok.get());
    }
}
