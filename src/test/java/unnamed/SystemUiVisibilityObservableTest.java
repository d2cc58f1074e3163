/*
 * Checks SystemUiVisibilityObservable on a plain View: visibility values dispatched to the view
 * reach a TestObserver until it is disposed, and values dispatched after that are not delivered.
 */
package unnamed;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The system-UI observable emits each change of the system bars' visibility seen by the view, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class SystemUiVisibilityObservableTest {

    @Test
    @SuppressWarnings("deprecation")
    public void emitsVisibilityChangesUntilDisposed() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Subscribing through test() registers the listener on the view at once, so the dispatches
        // below are seen.
        TestObserver<Integer> changes = new SystemUiVisibilityObservable(view).test();
        view.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        view.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);

        changes.dispose();
        // Sent after dispose, this value must not appear, and assertValuesOnly also confirms that
        // no error or completion was sent.
        view.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        changes.assertValuesOnly(View.SYSTEM_UI_FLAG_LOW_PROFILE, View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
