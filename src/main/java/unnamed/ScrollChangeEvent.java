/*
 * Immutable value for one View scroll change, holding that view's new and old X and Y offsets.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ScrollChangeEvent {
    /**
     * Returns a ScrollChangeEventValue, whose constructor throws for a null view.
     */
    @CheckResult @NonNull
    public static ScrollChangeEvent create(
            @NonNull View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        return new ScrollChangeEventValue(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public abstract int scrollX();

    public abstract int scrollY();

    public abstract int oldScrollX();

    @NonNull public abstract View view();

    public abstract int oldScrollY();

}
