/*
 * Immutable value event carrying a SeekBar, its progress, and whether the change came from the
 * user. Equality and hashCode both use these three fields.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SeekBarProgressChangeEvent extends SeekBarProgressEvent {

    private final SeekBar view;
    private final int progress;
    private final boolean fromUser;

    public SeekBarProgressChangeEvent(SeekBar view, int progress, boolean fromUser) {
        // A null view fails at construction with a NullPointerException whose message is "Null
        // view".
        this.view = Objects.requireNonNull(view, "Null view");
        this.progress = progress;
        this.fromUser = fromUser;
    }

    @NonNull
    @Override
    public SeekBar getSeekBar() {
        return view;
    }

    @Override
    public boolean isFromUser() {
        return fromUser;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any SeekBarProgressEvent, not just this class, comparing through its getters.
        if (o instanceof SeekBarProgressEvent) {
            SeekBarProgressEvent that = (SeekBarProgressEvent) o;
            return this.view.equals(that.getSeekBar())
                    && this.progress == that.getProgress()
                    && this.fromUser == that.isFromUser();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then multiplies by 1000003 and XORs in each field in turn. The boolean maps
        // to 1231 or 1237, as Boolean.hashCode does, so events differing only in fromUser hash
        // differently.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.view.hashCode();
        h$ *= 1000003;
        h$ ^= this.progress;
        h$ *= 1000003;
        h$ ^= this.fromUser ? 1231 : 1237;
        return h$;
    }

    @Override
    public String toString() {
        return "SeekBarProgressChangeEvent{view=" + view
                + ", progress=" + progress
                + ", fromUser=" + fromUser
                + "}";
    }
}
