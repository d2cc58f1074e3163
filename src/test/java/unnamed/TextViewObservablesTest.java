/*
 * Covers three TextViewObservables entry points on one EditText: after-change events mapped to
 * text@start/before/count, editor action ids filtered by a predicate, and full editor action
 * events. JUnit creates a new instance for each test, so the view field starts fresh every time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The TextView observables emit the view's text changes and editor actions until disposed. */
@RunWith(RobolectricTestRunner.class)
public class TextViewObservablesTest {

    private final EditText view = new EditText(RuntimeEnvironment.getApplication());

    @Test
    public void textChangeEventsStartWithTheCurrentTextAndFollowEachChange() {
        view.setText("ab");
        TestObserver<String> observer = TextViewObservables.textChangeEvents2(view)
                .map(e -> e.getText() + "@" + e.getStart() + "/" + e.getBefore() + "/" + e.getCount())
                .test();
        // Inserting "xy" at 1 in "ab" gives "axyb", reported as start 1, before 0, count 2 with
        // the new text.
        view.getText().insert(1, "xy");
        // Removing the first char of "axyb" gives "xyb", with start 0, before 1, count 0.
        view.getText().delete(0, 1);
        observer.assertValues("ab@0/0/0", "axyb@1/0/2", "xyb@0/1/0");

        observer.dispose();
        view.setText("gone");
        observer.assertValueCount(3);
    }

    @Test
    public void editorActionIdsEmitHandledActionsOnly() {
        TestObserver<Integer> observer = TextViewObservables
                .editorActionIds(view, id -> id == EditorInfo.IME_ACTION_DONE).test();

        // SEARCH fails the predicate, so it is passed on and not emitted.
        view.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        observer.assertValuesOnly(EditorInfo.IME_ACTION_DONE);

        observer.dispose();
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The value list is unchanged after dispose.
        observer.assertValuesOnly(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void editorActionEventsCarryTheViewAndTheAction() {
        // No predicate here; each event carries both the view and the action id.
        TestObserver<TextViewActionEvent> observer = TextViewObservables.editorActionEvents(view).test();
        view.onEditorAction(EditorInfo.IME_ACTION_GO);

        observer.assertValueCount(1);
        assertSame(view, observer.values().get(0).view());
        assertEquals(EditorInfo.IME_ACTION_GO, observer.values().get(0).actionId());
    }
}
