/*
 * Immutable AutoValue event for a rating bar change, holding the bar, the new rating and whether
 * the user caused it; create returns the RatingBarChangeEvent implementation.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RatingBarEvent {
    @CheckResult
    @NonNull
    public static RatingBarEvent create(@NonNull RatingBar view, float rating, boolean fromUser) {
        return new RatingBarChangeEvent(view, rating, fromUser);
    }

    @NonNull
    public abstract RatingBar getRatingBar();

    public abstract float getRating();

    public abstract boolean isFromUser();
}
