/*
 * Value object for a view-attached event: it holds a non-null View and compares, hashes and prints
 * by that view alone.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ViewAttachAttachedEvent extends ViewAttachEventFactory {
    private final View view;

    public ViewAttachAttachedEvent(View view) {
        // Rejects null up front so that getView, equals and hashCode can use the view without
        // checks.
        Objects.requireNonNull(view, "Null view");
        this.view = view;
    }

    @Override
    @NonNull
    public View getView() {
        return this.view;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if(other == this) {
            result = true;
        } else if(other instanceof ViewAttachEventFactory) {
            ViewAttachEvent event = (ViewAttachEvent)other;
            if(this.view.equals(event.getView())) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // XOR with 1000003 mixes the view's hash; equal views still give equal hashes, as equals
        // requires.
        return this.view.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "ViewAttachAttachedEvent{view=" + this.view + "}";
    }
}
