/*
 * Subscribes twice to the after-change observable of one EditText, once keeping the raw events and
 * once mapping them to text, then edits the text through its Editable and checks what each
 * subscriber saw.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The after-change observable starts with the view's editable text and emits the view with its text after each change, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class TextChangeEvent2ObservableTest {

    @Test
    public void emitsTheTextAfterEachChange() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText("ab");
        TestObserver<TextChangeEvent2> events = TextViewObservables.textChangeEvents(view).test();
        TestObserver<String> texts = TextViewObservables.textChangeEvents(view)
                .map(e -> e.getEditable().toString()).test();
        view.getText().insert(0, "x");
        // delete(2, 3) on "xab" removes the b, which leaves "xa", the third text.
        view.getText().delete(2, 3);
        texts.assertValuesOnly("ab", "xab", "xa");
        assertSame(view, events.values().get(2).getView());
        // The event holds the view's live Editable itself, not a copy of its text.
        assertSame(view.getText(), events.values().get(2).getEditable());

        texts.dispose();
        view.setText("gone");
        // After dispose the listener is gone, so setText adds no fourth value.
        texts.assertValueCount(3);
    }
}
