/*
 * Builds one AutoHandleAdWorker over a test activity, with a listener that records loaded and
 * showed. It then checks a load-then-show round, and that a load while ActivityChecker holds a
 * review result produces no events. @After saves the review result back to false, so the flag set
 * in loadsNothingUnderReview does not reach other tests.
 */
package com.lorvaria.cleaner.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityChecker;

/** AutoHandleAdWorker loads and shows its ad, passing the events on; it loads nothing while the app is under review. */
@RunWith(RobolectricTestRunner.class)
public class AutoHandleAdWorkerTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AutoHandleAdWorker worker = new AutoHandleAdWorker(activity, "", null, new SimpleAdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdShowed() { events.add("showed"); }
    });

    @After
    public void endReview() {
        ActivityChecker.saveAuditResult(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void loadsAndShowsItsAd() {
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        // show is given the activity to put the ad on, and the ad ends up as the content's only
        // child.
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed"), events);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void loadsNothingUnderReview() {
        ActivityChecker.saveAuditResult(RuntimeEnvironment.getApplication(), true);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        // Not even loaded is reported, since nothing is loaded.
        assertEquals(0, events.size());
    }
}
