/*
 * Runs under Robolectric to get a real Android CheckedTextView. It feeds the view true and then
 * false through the consumer from CheckedTextViewConsumers.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/** The checked consumer sets a checked text view to each state an observable emits. */
@RunWith(RobolectricTestRunner.class)
public class CheckedTextViewConsumersTest {

    @Test
    public void checksTheViewOnEachState() {
        CheckedTextView view = new CheckedTextView(RuntimeEnvironment.getApplication());
        // Observable.just emits on the subscribing thread, so the view is already updated when the
        // next assertion runs.
        Observable.just(true).subscribe(CheckedTextViewConsumers.checkedConsumer(view));
        assertTrue(view.isChecked());
        Observable.just(false).subscribe(CheckedTextViewConsumers.checkedConsumer(view));
        assertFalse(view.isChecked());
    }
}
