/*
 * Immutable event holding a text view, its text, and the start, before and count of one change.
 * The constructor rejects a null view or text. equals reads the other side only through
 * TextChangeEvent3 getters, so it can match any implementation with the same five values.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The value class behind {@link TextChangeEvent3}: a text view's text with the start, before and count of a change.
 */
final class TextChangeEvent3Impl extends TextChangeEvent3 {
    private final TextView view;
    private final CharSequence text;
    private final int start;
    private final int before;
    private final int count;

    TextChangeEvent3Impl(TextView view, CharSequence text, int start, int before, int count) {
        // Rejecting nulls here lets equals, hashCode and toString use view and text without
        // guards.
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        if (text == null) {
            throw new NullPointerException("Null text");
        }
        this.text = text;
        this.start = start;
        this.before = before;
        this.count = count;
    }

    @NonNull
    @Override
    public TextView getView() {
        return view;
    }

    @NonNull
    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getBefore() {
        return before;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TextChangeEvent3) {
            TextChangeEvent3 that = (TextChangeEvent3) o;
            // Fields are compared in the order view, text, start, before, count, and the first
            // mismatch makes the result false.
            return view.equals(that.getView()) && text.equals(that.getText()) && start == that.getStart()
                    && before == that.getBefore() && count == that.getCount();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and then XOR-ing in
        // the field's value or hash, so field order changes the result. The int products wrap on
        // overflow, and equal events still hash alike.
        int h = 1;
        h *= 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= text.hashCode();
        h *= 1000003;
        h ^= start;
        h *= 1000003;
        h ^= before;
        h *= 1000003;
        h ^= count;
        return h;
    }

    @Override
    public String toString() {
        return "TextViewTextChangeEvent{view=" + view + ", text=" + text + ", start=" + start + ", before=" + before
                + ", count=" + count + "}";
    }
}
