/*
 * Value object for a view's detach. create builds it from a non-null view, and equals, hashCode
 * and toString all depend on that view alone.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A view's detach from its window.
 */
public final class ViewDetachEventFactory extends ViewAttachEvent {
    private final View view;

    private ViewDetachEventFactory(View view) {
        // This null check is what makes getView's NonNull promise hold: a null view throws
        // NullPointerException when the event is created.
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @CheckResult
    @NonNull
    public static ViewDetachEventFactory create(@NonNull View view) {
        return new ViewDetachEventFactory(view);
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean equals(Object other) {
        // Two detach events for the same view are equal, so repeated events can be matched against
        // each other.
        return other == this || (other instanceof ViewDetachEventFactory && view.equals(((ViewDetachEventFactory) other).getView()));
    }

    @Override
    public int hashCode() {
        // The hash is derived only from the view, which keeps it consistent with equals.
        return view.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "ViewAttachDetachedEvent{view=" + view + "}";
    }
}
