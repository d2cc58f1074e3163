package unnamed;

import android.widget.CheckedTextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * A {@link Consumer} which sets the state of a {@link CheckedTextView} to be checked.
 */
public final class CheckedTextViewConsumers {
    private CheckedTextViewConsumers() {
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static Consumer<? super Boolean> checkedConsumer(@NonNull final CheckedTextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean state) {
                view.setChecked(state);
            }
        };
    }
}
