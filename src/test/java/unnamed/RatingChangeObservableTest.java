/*
 * Checks that the rating observable emits the bar's current rating on subscribe and an event at
 * each later change, until it is disposed. Each event carries the bar, the rating and whether the
 * user made the change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RatingBar;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating observable emits the bar's rating now and at each change, until it is disposed. */
@RunWith(RobolectricTestRunner.class)
public class RatingChangeObservableTest {

    @Test
    public void emitsTheRatingNowAndAtEachChange() {
        RatingBar bar = new RatingBar(RuntimeEnvironment.getApplication());
        bar.setRating(1f);
        // The rating is set before subscribing, so the first value shows the current rating is
        // emitted at once.
        TestObserver<RatingBarEvent> observer = new RatingChangeObservable(bar).test();
        bar.setRating(3f);
        observer.dispose();
        bar.setRating(4f);

        assertEquals(2, observer.valueCount());
        assertEquals(1f, observer.values().get(0).getRating(), 0f);
        assertEquals(3f, observer.values().get(1).getRating(), 0f);
        // The change came from setRating in code, not from a user's touch.
        assertFalse(observer.values().get(1).isFromUser());
        assertEquals(bar, observer.values().get(1).getRatingBar());
    }
}
