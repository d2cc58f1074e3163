/*
 * Static guards that the observables call before hooking up a listener. checkMainThread compares
 * the current Looper with the main one. On another thread it finishes the observer's contract
 * itself, giving it an empty disposable and then the error, and returns false so the caller
 * attaches nothing. checkObserver and isValidObserver run the same check.
 */
package unnamed;

import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Argument and thread checks for the view observables: a null view is refused, and an observer subscribed off the main
 * thread is told so through onError.
 */
public final class RxPreconditions {

    private RxPreconditions() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // RxJava's protocol requires onSubscribe before onError, so an empty Disposable is
            // handed over first.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    public static boolean checkObserver(Observer<?> observer) {
        return checkMainThread(observer);
    }

    public static boolean isValidObserver(Observer<?> observer) {
        return checkMainThread(observer);
    }
}
