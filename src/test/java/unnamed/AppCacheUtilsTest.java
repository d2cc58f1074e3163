/*
 * Checks that scanAllPackageCaches, called on the main thread, delivers its result to the callback
 * through the main looper. The test collects each onResult's success flag, lets the looper run,
 * and expects exactly one successful result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Without the system's cache-size query, the cache scan answers with its stand-in results on the caller's looper. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheUtilsTest {

    @Test
    public void scanOnTheMainThreadAnswersThroughItsLooper() {
        List<Boolean> results = new ArrayList<>();
        AppCacheUtils.scanAllPackageCaches(RuntimeEnvironment.getApplication(), new AppCacheUtils.ResultCallback() {
            @Override
            public void onResult(CacheSizeInfo cacheSizeInfo, boolean succeeded) {
                results.add(succeeded);
            }

            @Override
            public void onComplete() {
            }
        });
        // Nothing arrives until the looper runs; idleFor advances its clock by five seconds and
        // runs whatever falls due, so posts delayed by up to that long are included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(true), results);
    }
}
