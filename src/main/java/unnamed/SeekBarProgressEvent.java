/*
 * Abstract value type whose subclasses supply the bar, the progress value and the user flag; it is
 * a ViewEventInterface like the other view events.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * A progress change of a seek bar: the bar, the new progress and whether the user made it.
 */
public abstract class SeekBarProgressEvent implements ViewEventInterface {

    @NonNull
    public abstract SeekBar getSeekBar();

    public abstract int getProgress();

    public abstract boolean isFromUser();
}
