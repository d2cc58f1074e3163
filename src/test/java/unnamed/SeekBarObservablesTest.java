/*
 * Checks two progress streams from SeekBarObservables. The general one emits the current progress
 * on subscribe and then each change made by the program. The user-only one, after its initial
 * value is skipped, passes only the change reported with fromUser true.
 */
package unnamed;

import android.widget.SeekBar;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A seek bar's progress observables give its progress and its changes, the user-only one only the user's moves. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarObservablesTest {

    @Test
    public void progressChangesFollowTheBar() {
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        bar.setProgress(10);
        TestObserver<Integer> all = SeekBarObservables.progressChanges(bar).test();
        bar.setProgress(40);
        // 10 comes from subscribing and 40 from the later setProgress.
        all.assertValues(10, 40);
    }

    @Test
    public void userProgressChangesSkipTheProgramsChanges() {
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        TestObserver<Integer> user = SeekBarObservables.userProgressChanges(bar).skipInitialValue().test();
        bar.setProgress(30);
        // Only this call reports fromUser true. The setProgress above reports false, so 30 must
        // not reach the observer.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 55, true);
        user.assertValues(55);
    }
}
