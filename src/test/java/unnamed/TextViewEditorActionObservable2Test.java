/*
 * Feeds editor actions to an EditText and checks which ids pass the predicate given to
 * editorActionIds, and that a throwing predicate reaches the subscriber as an error.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The editor-action id observable emits the ids of the actions its predicate takes, which are then handled, and lets the others go to the view. */
@RunWith(RobolectricTestRunner.class)
public class TextViewEditorActionObservable2Test {

    @Test
    public void emitsTheTakenActionIds() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        // The predicate takes every id except IME_ACTION_NEXT, so of the three actions only DONE
        // and SEARCH are emitted.
        TestObserver<Integer> ids = TextViewObservables.editorActionIds(view, id -> id != EditorInfo.IME_ACTION_NEXT).test();
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        view.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        view.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ids.assertValuesOnly(EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH);

        ids.dispose();
        // After dispose the listener is detached, so this DONE is not emitted.
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ids.assertValueCount(2);
    }

    @Test
    public void aFailingPredicateEndsTheStream() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        IllegalStateException failure = new IllegalStateException();
        // The predicate throws on the first action it sees, and the test expects that same
        // exception instance as the stream's error.
        TestObserver<Integer> ids = TextViewObservables.editorActionIds(view, id -> { throw failure; }).test();
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ids.assertError(failure);
    }
}
