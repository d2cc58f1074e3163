/*
 * Builds a RewardDialog on a Robolectric activity and feeds it a bean parsed from JSON. It then
 * inspects the root view the dialog placed in its content frame. A count above zero gives two
 * children, with the count as text in the second. Zero with the flag set gives a single child
 * whose visibility is GONE.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xmiles.sceneadsdk.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reward dialog shows the rewards left, or the used-up view when none are, with a close button unless it is hidden. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the first child of the dialog's content frame, which is the root of the layout the
     * dialog set.
     */
    private static ViewGroup shown(RewardDialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheRewardsLeftAndClosesOnTheButton() {
        RewardDialog dialog = new RewardDialog(activity);
        // Gson fills only usableAwardCount, leaving the bean's other fields at their defaults.
        dialog.showRewardDialog(new Gson().fromJson("{\"usableAwardCount\":2}", AdModuleExcitationBean.class));
        ViewGroup content = shown(dialog);
        assertEquals(2, content.getChildCount());
        assertEquals("2", ((TextView) content.getChildAt(1)).getText().toString());

        // Child 0 is clicked as the close button, and the click must dismiss the dialog.
        content.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void usedUpRewardsShowTheCompletedViewWithoutClose() {
        RewardDialog dialog = new RewardDialog(activity);
        dialog.showRewardDialogFlags(new Gson().fromJson("{\"usableAwardCount\":0}", AdModuleExcitationBean.class), true);
        ViewGroup content = shown(dialog);
        assertEquals(1, content.getChildCount());
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
    }
}
