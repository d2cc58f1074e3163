/*
 * Builds result views with CleanResultFactory under Robolectric and checks the headline text and
 * the suggestion cards. Each test clears the stored use times, sets the timeout and backdates each
 * feature's last use with usedAgo, sometimes also granting storage permission. It then reads each
 * card's icon resource to learn which suggestions were chosen and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.junkclean.bean.CleanResultDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean result shows what was done and suggests at most two other functions: the storage fix while its permission
 * is missing, then those not used for longer than the timeout, in a fixed order; the boost when none is due.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanResultFactoryTest {

    private static final long MINUTE = 60_000L;
    private final CleanRecordStore records = CleanRecordStore.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        InterProcessKvStore.clearAll();
        // Sets ten minutes in milliseconds; a feature whose last use is older than this is due for
        // a suggestion.
        CleanResultFactory.INSTANCE.setCacheTimeout((int) (10 * MINUTE));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Stores each feature's last use as that many milliseconds before now, so 0 means it was just
     * used.
     */
    private void usedAgo(long boost, long power, long cpu, long virus) {
        long now = System.currentTimeMillis();
        records.setLastMiddleAccelerateTime(now - boost);
        records.setLastPowerSavingTime(now - power);
        records.setLastCoolDownTime(now - cpu);
        records.setLastVirusScanTime(now - virus);
    }

    /** The icon of each suggestion card, in order. */
    private static List<Integer> suggestions(ViewGroup result) {
        List<Integer> icons = new ArrayList<>();
        // The first two children are not suggestion cards, so the cards start at index 2, and each
        // card's first child is its icon.
        for (int i = 2; i < result.getChildCount(); i++) {
            ImageView icon = (ImageView) ((ViewGroup) result.getChildAt(i)).getChildAt(0);
            // The shadow reports the resource id the drawable was loaded from, and that id
            // identifies the suggestion.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    private ViewGroup create(Object done, int type) {
        return (ViewGroup) CleanResultFactory.INSTANCE.createView(new FrameLayout(activity), done, type);
    }

    @Test
    public void aJunkCleanShowsTheFreedSizeAndTheDueSuggestions() {
        grantStorage();
        // Boost (5 minutes ago) and cool-down (0 minutes ago) are inside the 10-minute timeout.
        // Power (20 minutes) and virus (60 minutes) are due, giving power then safe.
        usedAgo(5 * MINUTE, 20 * MINUTE, 0, 60 * MINUTE);
        ViewGroup result = create(new CleanResultDataBean(1536L * 1024), CleanResultFactory.TYPE_SIZE);
        // 1536 × 1024 bytes is 1.5 MB in 1024-byte units, and the text keeps a trailing space.
        assertEquals("1.5MB ", ((TextView) result.getChildAt(0)).getText().toString());
        assertEquals(List.of(R.mipmap.ic_clean_result_power, R.mipmap.ic_clean_result_safe), suggestions(result));
    }

    @Test
    public void theMissingPermissionComesFirstAndTwoSuggestionsAreTheMost() {
        // All four features are due and storage permission is missing. So the fix card comes first
        // and only boost fits in the two-card limit.
        usedAgo(20 * MINUTE, 20 * MINUTE, 20 * MINUTE, 20 * MINUTE);
        ViewGroup result = create(3, CleanResultFactory.TYPE_CPU);
        assertEquals(List.of(R.mipmap.ic_clean_result_fix, R.mipmap.ic_clean_result_boost), suggestions(result));
        assertEquals("3", ((TextView) result.getChildAt(0)).getText().toString());

        // Once permission is granted the fix card drops out, and the first two due features, boost
        // and power, fill both slots.
        grantStorage();
        assertEquals(List.of(R.mipmap.ic_clean_result_boost, R.mipmap.ic_clean_result_power),
                suggestions(create(3, CleanResultFactory.TYPE_CPU)));
    }

    @Test
    public void theBoostIsSuggestedWhenNothingIsDue() {
        grantStorage();
        // Every use is one minute old, inside the 10-minute timeout, so nothing is due and boost
        // is shown alone as the fallback.
        usedAgo(MINUTE, MINUTE, MINUTE, MINUTE);
        assertEquals(List.of(R.mipmap.ic_clean_result_boost),
                suggestions(create(new CleanResultDataBean(10), CleanResultFactory.TYPE_SIZE)));

        // With a 30-second timeout the same one-minute-old uses are all due, and the two-card cap
        // keeps only boost and power.
        CleanResultFactory.INSTANCE.setCacheTimeout(30_000);
        assertEquals(List.of(R.mipmap.ic_clean_result_boost, R.mipmap.ic_clean_result_power),
                suggestions(create(new CleanResultDataBean(10), CleanResultFactory.TYPE_SIZE)));
    }
}
