/*
 * AutoValue seek bar event carrying only the SeekBar; create returns the SeekBarEvent2Impl
 * implementation.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SeekBarEvent2 extends SeekBarChangeEvent {
    @CheckResult
    @NonNull
    public static SeekBarEvent2 create(@NonNull SeekBar view) {
        return new SeekBarEvent2Impl(view);
    }


}
