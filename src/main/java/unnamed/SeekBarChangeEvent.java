/*
 * getView is declared @NonNull, so subclasses must always return the bar.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * A change event of a seek bar (start or stop of a touch).
 */
public abstract class SeekBarChangeEvent implements ViewEventInterface {

    @NonNull
    public abstract SeekBar getView();
}
