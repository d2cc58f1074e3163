/*
 * Works like the before-change test but for after-change events: each reported text is the text
 * once the edit is made, while start, before and count describe the same edit.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The text-change observable starts with the view's text, then reports each change once made: the new text, where, how many chars went and how many came. */
@RunWith(RobolectricTestRunner.class)
public class TextViewTextChangeObservableTest {

    @Test
    public void reportsEachChangeOnceMade() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText("abcd");
        TestObserver<TextChangeEvent3> events = TextViewObservables.textChangeEvents2(view).test();
        TestObserver<String> described = TextViewObservables.textChangeEvents2(view)
                .map(e -> e.getText() + "@" + e.getStart() + "/" + e.getBefore() + "/" + e.getCount())
                .test();
        // Replacing "bc" in "abcd" with "xyz" gives "axyzd", with start 1, before 2, count 3.
        view.getText().replace(1, 3, "xyz");
        view.getText().delete(0, 1);
        described.assertValuesOnly("abcd@0/0/0", "axyzd@1/2/3", "xyzd@0/1/0");
        // The second event, from the replace, names the view it came from.
        assertSame(view, events.values().get(1).getView());

        described.dispose();
        view.setText("gone");
        described.assertValueCount(3);
        // The events subscriber was never disposed, so setText still gives it a fourth value,
        // while the disposed one stays at three.
        events.assertValueCount(4);
    }
}
