/*
 * Maps each before-change event to text@start/before/count and checks the sequence for a replace
 * and a delete on an EditText; the first value comes from subscribing, with all three numbers
 * zero.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The before-change observable starts with the view's text, then reports each change before it is made: the old text, where, how many chars go and how many come. */
@RunWith(RobolectricTestRunner.class)
public class TextChangeObservableTest {

    @Test
    public void reportsEachChangeBeforeItIsMade() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText("abcd");
        TestObserver<TextChangeEvent3> events = TextViewObservables.editorActionsSource(view).test();
        TestObserver<String> described = TextViewObservables.editorActionsSource(view)
                .map(e -> e.getText() + "@" + e.getStart() + "/" + e.getBefore() + "/" + e.getCount())
                .test();
        // replace(1, 3, "xyz") on "abcd" swaps two chars for three, reported as start 1, before 2,
        // count 3 against the old text.
        view.getText().replace(1, 3, "xyz");
        // On "axyzd", deleting the first char gives start 0, before 1, count 0, still with the
        // text as it was before the edit.
        view.getText().delete(0, 1);
        described.assertValuesOnly("abcd@0/0/0", "abcd@1/2/3", "axyzd@0/1/0");
        assertSame(view, events.values().get(1).getView());

        described.dispose();
        view.setText("gone");
        // Disposing removes the watcher, so the count stays at three.
        described.assertValueCount(3);
    }
}
