package unnamed;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class RxSearchView {
    private RxSearchView() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable of query text change events for {@code view}.
     */
    @CheckResult @NonNull
    public static ValueObservable<SearchQueryEvent> queryTextChangeEvents(@NonNull SearchView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new SearchViewTextObservable(view);
    }

    /**
     * Create an observable of query string values for {@code view}.
     */
    @CheckResult @NonNull
    public static ValueObservable<CharSequence> queryTextChanges(@NonNull SearchView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new SearchViewQueryObservable(view);
    }

    /**
     * An action which sets the query property to the given value.
     */
    @CheckResult @NonNull
    public static Consumer<? super CharSequence> query(@NonNull final SearchView view,
                                                       final boolean submit) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override public void accept(CharSequence charSequence) {
                view.setQuery(charSequence, submit);
            }
        };
    }
}
