/*
 * Static factory for SeekBar observables; each method rejects a null view and returns a new
 * observable over it.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class SeekBarObservables {
  /**
   * Throws even when reached through reflection, so the class only serves its static methods.
   */
  private SeekBarObservables() {
    throw new AssertionError("No instances.");
  }

  @CheckResult @NonNull
  public static ValueObservable<ViewEventInterface> changeEvents(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");
    return new SeekBarChangeObservable(view);
  }

  @CheckResult @NonNull
  public static ValueObservable<Integer> progressChanges(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");
    // Passes null, where systemProgressChanges passes false and userProgressChanges passes true;
    // SeekBarProgressObservable interprets the flag.
    return new SeekBarProgressObservable(view, null);
  }

  @CheckResult @NonNull
  public static ValueObservable<Integer> systemProgressChanges(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");
    return new SeekBarProgressObservable(view, false);
  }

  @CheckResult @NonNull
  public static ValueObservable<Integer> userProgressChanges(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");
    return new SeekBarProgressObservable(view, true);
  }
}
