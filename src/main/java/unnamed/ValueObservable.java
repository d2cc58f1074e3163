/*
 * RxJava Observable of a view's value. Each subscription first registers the subclass's listener
 * and then emits the view's current value. skipInitialValue returns an Observable that only
 * registers the listener.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An observable of a view's value: a subscriber first gets the value the view holds now, then each change the
 * subclass's listener reports. {@link #skipInitialValue()} gives the changes only.
 */
public abstract class ValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // The listener is attached before the current value is emitted, so a change that arrives
        // in between is still delivered, even though the subscriber would then see it ahead of the
        // initial value.
        subscribeListener(observer);
        observer.onNext(getInitialValue());
    }

    public final Observable<T> skipInitialValue() {
        return new Skipped();
    }

    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T getInitialValue();

    /**
     * Calls the same subscribeListener as the outer class, so both streams report the same
     * changes.
     */
    private final class Skipped extends Observable<T> {
        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            subscribeListener(observer);
        }
    }
}
