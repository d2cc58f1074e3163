/*
 * Immutable value pairing a TextView with the Editable it held. It rejects a null view and allows
 * a null editable. equals and hashCode follow both fields, so equal events compare equal and hash
 * alike.
 */
package unnamed;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextChangeEvent extends TextChangeEvent2 {
  private final TextView view;
  private final Editable editable;

  public TextChangeEvent(TextView view, @Nullable Editable editable) {
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.editable = editable;
  }

  @Override
  @Nullable public Editable getEditable() {
    return editable;
  }

  @Override
  @NonNull public TextView getView() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any TextChangeEvent2 through its getters, not only this class, and treats two null
    // editables as equal.
    if (o instanceof TextChangeEvent2) {
      TextChangeEvent2 that = (TextChangeEvent2) o;
      return (this.view.equals(that.getView()))
              && (this.editable == null ? that.getEditable() == null : this.editable.equals(that.getEditable()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is mixed in by multiplying by 1000003 and XOR-ing. Int overflow simply
    // wraps, and a null editable contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= view.hashCode();
    h *= 1000003;
    h ^= (editable == null) ? 0 : editable.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TextViewAfterTextChangeEvent{"
        + "view=" + view + ", "
        + "editable=" + editable
        + "}";
  }
}
