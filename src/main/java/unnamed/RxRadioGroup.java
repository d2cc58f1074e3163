/*
 * Static factories that bind a RadioGroup to RxJava. One returns a consumer that pushes checked
 * ids into the group, and the other returns an observable of checked-id changes. Both reject a
 * null view up front.
 */
package unnamed;

import android.widget.RadioGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class RxRadioGroup {
    @CheckResult
    @NonNull
    public static Consumer<? super Integer> checkedConsumer(@NonNull final RadioGroup view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // -1 stands for no selection, so the group is cleared instead of an id being
                // checked.
                if (integer == -1) {
                    view.clearCheck();
                } else {
                    view.check(integer);
                }

            }
        };
    }

    @CheckResult
    @NonNull
    public static ValueObservable<Integer> checkedChanges(@NonNull RadioGroup view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new CheckedIdObservable(view);
    }

    private RxRadioGroup() {
        throw new AssertionError("No instances.");
    }
}
