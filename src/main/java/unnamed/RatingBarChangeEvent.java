/*
 * Carries one rating change of a RatingBar as an immutable value: the view, the new rating and
 * whether the user made the change. The constructor rejects a null view, and equals and hashCode
 * combine the same three values so events can be compared and used as hash keys.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.NonNull;

public final class RatingBarChangeEvent extends RatingBarEvent{
    private final RatingBar view;
    private final float rating;
    private final boolean fromUser;

    public RatingBarChangeEvent(RatingBar view, float rating, boolean fromUser) {
        super();
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.view = view;
            this.rating = rating;
            this.fromUser = fromUser;
        }
    }

    @Override
    public boolean isFromUser() {
        return this.fromUser;
    }

    @Override
    public float getRating() {
        return this.rating;
    }

    @Override
    @NonNull
    public RatingBar getRatingBar() {
        return this.view;
    }

    @Override
    public String toString() {
        return "RatingBarChangeEvent{view=" + this.view + ", rating=" + this.rating + ", fromUser=" + this.fromUser+"}";
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        } else if (o instanceof RatingBarEvent) {
            RatingBarEvent that = (RatingBarEvent) o;
            // floatToIntBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching what
            // hashCode mixes in.
            return this.view.equals(that.getRatingBar()) && Float.floatToIntBits(this.rating) == Float.floatToIntBits(that.getRating()) && this.fromUser == that.isFromUser();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each field is mixed by multiplying by 1000003 and XOR-ing its hash; 1231 and 1237 are
        // the values Boolean.hashCode gives for true and false.
        h *= 1000003;
        h ^= this.view.hashCode();
        h *= 1000003;
        h ^= Float.floatToIntBits(this.rating);
        h *= 1000003;
        h ^= this.fromUser ? 1231 : 1237;
        return h;
    }
}
