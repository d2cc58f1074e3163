/*
 * Immutable value holding a SearchView, its query text and whether the query was submitted, with
 * equality and hashing over all three.
 */
package unnamed;

import android.widget.SearchView;

import androidx.annotation.NonNull;

public final class SearchQueryEventImpl extends SearchQueryEvent {
  private final SearchView view;
  private final CharSequence queryText;
  private final boolean submitted;

  public SearchQueryEventImpl(SearchView view, CharSequence queryText, boolean submitted) {
    // Both references are required and a null fails at once, naming the field, which lets equals
    // and hashCode dereference them without checks.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    if (queryText == null) {
      throw new NullPointerException("Null queryText");
    }
    this.queryText = queryText;
    this.submitted = submitted;
  }

  @Override public boolean isSubmitted() {
    return submitted;
  }

  @Override @NonNull public CharSequence queryText() {
    return queryText;
  }

  @Override @NonNull public SearchView view() {
    return view;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any SearchQueryEvent through its accessors, so another implementation
    // holding equal values is also equal.
    if (o instanceof SearchQueryEvent) {
      SearchQueryEvent that = (SearchQueryEvent) o;
      return (this.view.equals(that.view()))
          && (this.queryText.equals(that.queryText()))
          && (this.submitted == that.isSubmitted());
    }
    return false;
  }

  @Override public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash. 1231 and 1237 are
    // the values Boolean.hashCode gives for true and false.
    int h = 1;
    h *= 1000003;
    h ^= this.view.hashCode();
    h *= 1000003;
    h ^= this.queryText.hashCode();
    h *= 1000003;
    h ^= submitted ? 1231 : 1237;
    return h;
  }

  @Override public String toString() {
    return "SearchViewQueryTextEvent{"
        + "view=" + view + ", "
        + "queryText=" + queryText + ", "
        + "isSubmitted=" + submitted
        + "}";
  }
}
