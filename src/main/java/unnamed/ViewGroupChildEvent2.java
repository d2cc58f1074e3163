/*
 * AutoValue event pairing a ViewGroup with one child view. create builds the generated
 * AutoValue_ViewGroupChildEvent2 from both, and callers see only this abstract type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewGroupChildEvent2 extends ViewEvent2 {
    @NonNull @CheckResult
    public static ViewGroupChildEvent2 create(@NonNull ViewGroup viewGroup, @NonNull View child) {
        return new AutoValue_ViewGroupChildEvent2(viewGroup, child);
    }
}
