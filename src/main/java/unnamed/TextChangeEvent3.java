/*
 * Value type for one text change on a TextView, holding the view, the text and three integers
 * exactly as they were passed to create.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TextChangeEvent3 {
    @CheckResult
    @NonNull
    public static TextChangeEvent3 create(@NonNull TextView view, @NonNull CharSequence text,
                                          int start,
                                          int before,
                                          int count) {
        // Callers build events only here, so they depend on the abstract type and never on
        // TextChangeEvent3Impl.
        return new TextChangeEvent3Impl(view, text, start, before, count);
    }

    @NonNull
    public abstract TextView getView();

    @NonNull
    public abstract CharSequence getText();

    public abstract int getStart();

    public abstract int getBefore();

    public abstract int getCount();
}
