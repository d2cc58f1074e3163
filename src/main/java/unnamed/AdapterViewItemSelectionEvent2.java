/*
 * Factory for an item-selection event on an AdapterView; create wraps the view in an
 * AdapterItemSelectionEventImpl returned as the AdapterViewEvent2 base type.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdapterViewItemSelectionEvent2 extends AdapterViewEvent2 {
  @CheckResult @NonNull
  public static AdapterViewEvent2 create(@NonNull AdapterView<?> view) {
    return new AdapterItemSelectionEventImpl(view);
  }
}
