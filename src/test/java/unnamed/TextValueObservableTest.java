/*
 * Checks that both an in-place edit of the Editable and a full setText reach the subscriber, and
 * that nothing does after disposal.
 */
package unnamed;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The text value observable starts with the view's text and emits the text after each change until disposed. */
@RunWith(RobolectricTestRunner.class)
public class TextValueObservableTest {

    @Test
    public void emitsTheCurrentTextThenEachNewText() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText("ab");
        // toString turns each CharSequence into a String so the values compare by content.
        TestObserver<String> texts = TextViewObservables.textValues(view).map(CharSequence::toString).test();
        view.getText().append("c");
        view.setText("new");
        // Appending "c" gives "abc", and setText then replaces it with "new".
        texts.assertValuesOnly("ab", "abc", "new");

        texts.dispose();
        view.setText("gone");
        texts.assertValueCount(3);
    }
}
