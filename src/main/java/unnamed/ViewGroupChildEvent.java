/*
 * Event naming a ViewGroup and one of its child views; create pairs the two in a
 * ChildAttachEventImpl.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewGroupChildEvent extends ViewEvent2 {
  @CheckResult @NonNull
  public static ViewGroupChildEvent create(@NonNull ViewGroup viewGroup, @NonNull View child) {
    return new ChildAttachEventImpl(viewGroup, child);
  }
}
