/*
 * Immutable pair of a required text view and an optional editable. Equality, hash and toString all
 * treat a null editable as a value of its own.
 */
package unnamed;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The value class of {@link TextChangeEvent2}, as AutoValue generates it.
 */
final class AutoValue_TextViewAfterTextChangeEvent extends TextChangeEvent2 {

    private final TextView view;
    private final Editable editable;

    /**
     * Only the view is checked; a null editable is stored as is and reads back as null.
     */
    AutoValue_TextViewAfterTextChangeEvent(TextView view, @Nullable Editable editable) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        this.editable = editable;
    }

    @NonNull
    @Override
    public TextView getView() {
        return view;
    }

    @Nullable
    @Override
    public Editable getEditable() {
        return editable;
    }

    @Override
    public String toString() {
        return "TextViewAfterTextChangeEvent{"
                + "view=" + view + ", "
                + "editable=" + editable
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any TextChangeEvent2 qualifies. A null editable equals only another null editable, never
        // an empty one.
        if (o instanceof TextChangeEvent2) {
            TextChangeEvent2 that = (TextChangeEvent2) o;
            return this.view.equals(that.getView())
                    && (this.editable == null ? that.getEditable() == null : this.editable.equals(that.getEditable()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in order as ((1000003 ^ viewHash) * 1000003) ^ editableHash, using 0
        // for a null editable so that nulls hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= view.hashCode();
        h$ *= 1000003;
        h$ ^= (editable == null) ? 0 : editable.hashCode();
        return h$;
    }
}
