/*
 * Holds the seek bar whose touch ended, as an immutable value. The constructor rejects null, so
 * getView, equals and hashCode never have to check for it. Two events are equal when both are
 * SeekBarEvent2 instances over equal views, whatever their concrete class.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * The stop-of-touch event of a seek bar.
 */
public final class SeekBarEvent2Impl extends SeekBarEvent2 {
    private final SeekBar view;

    public SeekBarEvent2Impl(SeekBar view) {
        // Failing here, at construction, keeps every later use of the view free of null checks.
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @Override
    @NonNull
    public SeekBar getView() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SeekBarEvent2) {
            return view.equals(((SeekBarEvent2) o).getView());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixing only the view's hash with a constant keeps hashCode consistent with equals: equal
        // views give equal codes.
        return 1000003 ^ view.hashCode();
    }

    @Override
    public String toString() {
        return "SeekBarStopChangeEvent{view=" + view + "}";
    }
}
