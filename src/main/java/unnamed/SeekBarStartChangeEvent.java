/*
 * Immutable event that carries the SeekBar whose touch tracking started, with equality and hashing
 * based on that view.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

public final class SeekBarStartChangeEvent extends SeekBarChangeEvent {
  private final SeekBar view;

  public SeekBarStartChangeEvent(SeekBar view) {
    // Null is rejected here, so getView, equals and hashCode can use the view without checks.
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
    // Any SeekBarChangeEvent with the same view counts as equal, including events of other
    // subclasses.
    if (o instanceof SeekBarChangeEvent) {
      SeekBarChangeEvent that = (SeekBarChangeEvent) o;
      return this.view.equals(that.getView());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.view.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SeekBarStartChangeEvent{"
        + "view=" + view
        + "}";
  }
}
