/*
 * Shows two icon tips through the VideoTipWindow singleton, then checks that its weakly held view
 * shows the second message and that dismiss empties that reference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.xmiles.tool.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

/** A new video tip takes the place of the shown one, and dismissing ends once the tip is gone. */
@RunWith(RobolectricTestRunner.class)
public class VideoTipWindowTest {

    @Test
    public void aSecondTipReplacesTheFirstAndDismissEnds() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Sets up a running activity before any tip is shown.
        Robolectric.buildActivity(Activity.class).setup();
        VideoTipWindow window = VideoTipWindow.getInstance();
        window.showIconTip("first", android.R.drawable.ic_dialog_info);
        window.showIconTip("second", android.R.drawable.ic_dialog_info);
        // viewRef is private, so it is read by reflection.
        WeakReference<View> shown = ReflectionHelpers.getField(window, "viewRef");
        assertEquals("second", ((TextView) shown.get().findViewById(R.id.tv_message)).getText().toString());
        window.dismiss();
        // The reference was read before dismissing, so this checks that dismiss itself empties
        // that same WeakReference.
        assertNull(shown.get());
    }
}
