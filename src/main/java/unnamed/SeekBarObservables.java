package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class SeekBarObservables {
  private SeekBarObservables() {
    throw new AssertionError("No instances.");
  }

  @CheckResult @NonNull
  public static BaseObservable<ViewEventInterface> changeEvents(@NonNull SeekBar view) {
    ObservableChecks.checkViewNotNull(view, "view == null");
    return new SeekBarChangeObservable(view);
  }

  @CheckResult @NonNull
  public static BaseObservable<Integer> progressChanges(@NonNull SeekBar view) {
    ObservableChecks.checkViewNotNull(view, "view == null");
    return new SeekBarProgressObservable(view, null);
  }

  @CheckResult @NonNull
  public static BaseObservable<Integer> systemProgressChanges(@NonNull SeekBar view) {
    ObservableChecks.checkViewNotNull(view, "view == null");
    return new SeekBarProgressObservable(view, false);
  }

  @CheckResult @NonNull
  public static BaseObservable<Integer> userProgressChanges(@NonNull SeekBar view) {
    ObservableChecks.checkViewNotNull(view, "view == null");
    return new SeekBarProgressObservable(view, true);
  }
}
