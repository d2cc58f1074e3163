/*
 * Immutable value holding the TextView, action id and optional KeyEvent of one editor action, with
 * value-based equality against any TextViewActionEvent.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class EditorActionEvent extends TextViewActionEvent {
  private final TextView view;
  private final int actionId;
  private final KeyEvent keyEvent;

  public EditorActionEvent(TextView view, int actionId, @Nullable KeyEvent keyEvent) {
    // The view must be non-null; keyEvent may be null.
    Objects.requireNonNull(view, "Null view");
    this.view = view;
    this.actionId = actionId;
    this.keyEvent = keyEvent;
  }

  @Override
  public int actionId() {
    return actionId;
  }

  @Nullable @Override
  public KeyEvent keyEvent() {
    return keyEvent;
  }

  @NonNull
  @Override
  public TextView view() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Fields of the other object are read through its accessors, so another TextViewActionEvent
    // implementation holding the same values is equal.
    if (o instanceof TextViewActionEvent) {
      TextViewActionEvent that = (TextViewActionEvent) o;
      return this.view.equals(that.view())
           && this.actionId == that.actionId()
           && (this.keyEvent == null ? that.keyEvent() == null : this.keyEvent.equals(that.keyEvent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the three fields with multiplier 1000003 and XOR; a null keyEvent adds 0, which
    // matches equals treating two nulls as equal.
    int h = 1;
    h *= 1000003;
    h ^= view.hashCode();
    h *= 1000003;
    h ^= actionId;
    h *= 1000003;
    h ^= (keyEvent == null) ? 0 : keyEvent.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TextViewEditorActionEvent{"
         + "view=" + view + ", "
         + "actionId=" + actionId + ", "
         + "keyEvent=" + keyEvent
        + "}";
  }

}
