/*
 * Static factories that adapt a TextSwitcher to RxJava Consumers. One sets text through
 * setCurrentText, which skips the switch animation. The other uses setText, which animates to the
 * next child view.
 */
package unnamed;

import android.widget.TextSwitcher;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class TextSwitcherConsumers {

    /**
     * Throws even when reached by reflection, so no instance can exist.
     */
    private TextSwitcherConsumers() {
        throw new AssertionError("No instances.");
    }

    @CheckResult
    public static @NonNull
    Consumer<? super CharSequence> currentTextConsumer(@NonNull final TextSwitcher view) {
        // The view is checked when the consumer is created, so a null view fails here rather than
        // on the first emission.
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                view.setCurrentText(charSequence);
            }
        };
    }

    @CheckResult
    public static @NonNull
    Consumer<? super CharSequence> textConsumer(@NonNull final TextSwitcher view) {
        // Same early null check as currentTextConsumer.
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                view.setText(charSequence);
            }
        };
    }
}
