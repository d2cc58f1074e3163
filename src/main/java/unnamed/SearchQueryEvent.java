package unnamed;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SearchQueryEvent {
  /** View on which the query event occurred. */
  @NonNull public abstract SearchView view();

  /** Query text at the time of this event. */
  @NonNull public abstract CharSequence queryText();

  /** {@code true} if this event was a query submission or {@code false} if a text change. */
  public abstract boolean isSubmitted();

  @CheckResult @NonNull public static SearchQueryEvent create(@NonNull SearchView view, @NonNull CharSequence queryText,
      boolean isSubmitted) {
    return new SearchQueryEventImpl(view, queryText, isSubmitted);
  }
}
