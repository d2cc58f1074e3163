/*
 * Connects RxRadioGroup's observable and consumer to a radio group holding two buttons with ids 11
 * and 12. It then checks the sequence of checked ids that is emitted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The radio group's observable emits the checked id now and at each change (-1 for none); its consumer checks ids. */
@RunWith(RobolectricTestRunner.class)
public class RxRadioGroupTest {

    @Test
    public void emitsEachNewCheckedId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RadioGroup group = new RadioGroup(context);
        for (int id : new int[]{11, 12}) {
            RadioButton button = new RadioButton(context);
            button.setId(id);
            group.addView(button);
        }
        TestObserver<Integer> observer = RxRadioGroup.checkedChanges(group).test();
        RxRadioGroup.checkedConsumer(group).accept(11);
        // Checking 11 a second time is no change, so only one 11 appears in the values.
        RxRadioGroup.checkedConsumer(group).accept(11);
        RxRadioGroup.checkedConsumer(group).accept(12);
        RxRadioGroup.checkedConsumer(group).accept(-1);

        assertEquals(-1, group.getCheckedRadioButtonId());
        // The first -1 is the state at subscribing, before any button is checked. The last comes
        // from accepting -1, which clears the check.
        assertEquals(Arrays.asList(-1, 11, 12, -1), observer.values());
    }
}
