/*
 * A value class around one view: the constructor rejects null, and equals, hashCode and toString
 * all derive from that view alone.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.NonNull;

/**
 * The event of an adapter view whose selection was cleared: it carries only the view.
 */
final class AdapterItemSelectionEventImpl extends AdapterViewEvent2 {

    private final AdapterView<?> view;

    AdapterItemSelectionEventImpl(AdapterView<?> view) {
        if (view == null) {
            // Failing at construction keeps view() and equals from ever seeing null.
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @NonNull
    @Override
    public AdapterView<?> view() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof AdapterItemSelectionEventImpl && view.equals(((AdapterItemSelectionEventImpl) o).view);
    }

    @Override
    public int hashCode() {
        // Depends only on the view, so events that are equal under equals always hash alike.
        return view.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "AdapterViewNothingSelectionEvent{view=" + view + "}";
    }
}
