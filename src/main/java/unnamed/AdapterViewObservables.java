/*
 * Static factories that turn AdapterView selection, click and long-click callbacks into RxJava
 * streams, plus a Consumer that writes positions back into the view. Each factory rejects a null
 * view, and a null handled predicate or callable, when it is called rather than when the stream is
 * subscribed. The plain long-click factories delegate to their handled counterparts with an
 * always-true predicate or callable. That way each pair shares one observable class.
 */
package unnamed;

import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.Callable;

public final class AdapterViewObservables {
    /**
     * Selection streams come back as ValueObservable, while click and long-click streams are plain
     * Observables.
     */
    @NonNull
    @CheckResult
    public static <T extends Adapter> ValueObservable<AdapterViewEvent2> itemSelectionEvents(@NonNull final AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new ItemSelectionObservable(view);
    }


    @NonNull @CheckResult
    public static <T extends Adapter> Observable<AdapterItemClickEvent> itemClickEvents(
            @NonNull final AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new ItemClickObservable(view);
    }

    /**
     * Emits bare positions instead of event objects, built on a different observable class than
     * itemClickEvents.
     */
    @NonNull @CheckResult
    public static <T extends Adapter> Observable<Integer> selectedPositions(
            @NonNull AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new ItemClickObservable2(view);
    }

    @NonNull @CheckResult
    public static <T extends Adapter> Observable<ItemLongClickEvent> itemLongClicks(
            @NonNull AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        // Delegates with an always-true predicate, so no long click is filtered out by the handled
        // test.
        return itemLongClicksHandled(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
    }

    @NonNull @CheckResult
    public static <T extends Adapter> Observable<ItemLongClickEvent> itemLongClicksHandled(
            @NonNull AdapterView<T> view, @NonNull Predicate<? super ItemLongClickEvent> handled) {
        RxPreconditions.checkNotNull(view, "view == null");
        RxPreconditions.checkNotNull(handled, "handled == null");
        return new ItemLongClickObservable(view, handled);
    }

    @NonNull @CheckResult
    public static <T extends Adapter> Observable<Integer> itemLongClickPositionsHandled(
            @NonNull AdapterView<T> view, @NonNull Callable<Boolean> handled) {
        RxPreconditions.checkNotNull(view, "view == null");
        RxPreconditions.checkNotNull(handled, "handled == null");
        // The Callable form of the handled test takes no event, unlike the Predicate used by
        // itemLongClicksHandled.
        return new AdapterLongClickObservable(view, handled);
    }

    @NonNull @CheckResult
    public static <T extends Adapter> Observable<Integer> itemLongClickPositions(
            @NonNull AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        // Same delegation pattern as itemLongClicks, but with the always-true Callable for the
        // position-only stream.
        return itemLongClickPositionsHandled(view, RxFunctions.ALWAYS_TRUE_CALLABLE);
    }

    @NonNull @CheckResult
    public static <T extends Adapter> ValueObservable<Integer> selectionPositionEvents(@NonNull final AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new SelectionPositionObservable(view);
    }

    @NonNull @CheckResult
    public static <T extends Adapter> Consumer<? super Integer> selectionConsumer(@NonNull final AdapterView<T> view) {
        RxPreconditions.checkNotNull(view, "view == null");
        // The consumer keeps a reference to the view. Each accepted Integer is unboxed into
        // setSelection, so a null value throws NullPointerException.
        return new Consumer<Integer>() {
            @Override public void accept(Integer integer) {
                view.setSelection(integer);
            }
        };
    }

    /**
     * Throwing here keeps the class static-only even if the constructor is reached by reflection.
     */
    private AdapterViewObservables() {
        throw new AssertionError("No instances.");
    }
}
