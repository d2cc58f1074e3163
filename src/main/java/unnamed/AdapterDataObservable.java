/*
 * Turns an adapter's data-set changes into an RxJava stream. Each subscription gets its own
 * DataChangeDisposable, whose DataSetObserver sits on the shared adapter and passes the adapter on
 * at every change until disposal unregisters it.
 */
package unnamed;

import android.database.DataSetObserver;
import android.widget.Adapter;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits the adapter each time its data changes (the adapter itself first, on subscribing).
 */
public final class AdapterDataObservable<T extends Adapter> extends ValueObservable<T> {
    private final T adapter;

    public AdapterDataObservable(T adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void subscribeListener(Observer<? super T> observer) {
        // When the check returns false, nothing is registered and onSubscribe is not called here.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        DataChangeDisposable<T> disposable = new DataChangeDisposable<T>(adapter, observer);
        // Registered before onSubscribe, so a dispose made inside onSubscribe still finds this
        // observer to unregister.
        adapter.registerDataSetObserver(disposable.dataSetObserver);
        observer.onSubscribe(disposable);
    }

    @Override
    protected T getInitialValue() {
        return adapter;
    }

    static final class DataChangeDisposable<T extends Adapter> extends MainThreadDisposable {
        private final T adapter;
        final DataSetObserver dataSetObserver;

        DataChangeDisposable(final T adapter, final Observer<? super T> observer) {
            this.adapter = adapter;
            this.dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Drops change notices that arrive after dispose.
                    if (!isDisposed()) {
                        observer.onNext(adapter);
                    }
                }
            };
        }

        @Override
        protected void onDispose() {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }
}
