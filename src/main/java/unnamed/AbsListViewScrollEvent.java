/*
 * An immutable value for one list view scroll callback, created through the static factory. It
 * compares, hashes and prints all five values, so two events are equal only when equal views
 * report the same state and counts.
 */
package unnamed;

import android.widget.AbsListView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A scroll of a list view: the view, its scroll state and the first visible, visible and total item counts.
 */
public final class AbsListViewScrollEvent {

    private final AbsListView view;
    private final int scrollState;
    private final int firstVisibleItem;
    private final int visibleItemCount;
    private final int totalItemCount;

    /**
     * Private, so instances come only from create.
     */
    private AbsListViewScrollEvent(AbsListView view, int scrollState, int firstVisibleItem, int visibleItemCount,
                                   int totalItemCount) {
        this.view = view;
        this.scrollState = scrollState;
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @CheckResult
    @NonNull
    public static AbsListViewScrollEvent create(AbsListView view, int scrollState, int firstVisibleItem,
                                                int visibleItemCount, int totalItemCount) {
        return new AbsListViewScrollEvent(view, scrollState, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AbsListViewScrollEvent)) {
            return false;
        }
        AbsListViewScrollEvent that = (AbsListViewScrollEvent) o;
        return view.equals(that.view) && scrollState == that.scrollState && firstVisibleItem == that.firstVisibleItem
                && visibleItemCount == that.visibleItemCount && totalItemCount == that.totalItemCount;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and xoring the next value. With all
        // four ints 0, the result is the view's hash times 1000003 to the fourth power, wrapping
        // on overflow.
        int h = view.hashCode();
        h = h * 1000003 ^ scrollState;
        h = h * 1000003 ^ firstVisibleItem;
        h = h * 1000003 ^ visibleItemCount;
        h = h * 1000003 ^ totalItemCount;
        return h;
    }

    @Override
    public String toString() {
        // Lists every field by name, for logs.
        return "AbsListViewScrollEvent{view=" + view + ", scrollState=" + scrollState + ", firstVisibleItem="
                + firstVisibleItem + ", visibleItemCount=" + visibleItemCount + ", totalItemCount=" + totalItemCount
                + "}";
    }
}
