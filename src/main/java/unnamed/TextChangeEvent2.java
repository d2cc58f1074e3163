/*
 * AutoValue event pairing a TextView with its Editable, which may be null. create builds the
 * generated implementation, which supplies the getters and value-based equals and hashCode.
 */
package unnamed;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TextChangeEvent2 {
    @CheckResult
    @NonNull
    public static TextChangeEvent2 create(@NonNull TextView view, @Nullable Editable editable) {
        return new AutoValue_TextViewAfterTextChangeEvent(view, editable);
    }

    @NonNull
    public abstract TextView getView();

    @Nullable
    public abstract Editable getEditable();

}
