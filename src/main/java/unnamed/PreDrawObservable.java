/*
 * Turns a View's pre-draw callbacks into an RxJava stream. Each subscription made on the main
 * thread registers its own PreDrawDisposable as an OnPreDrawListener. Before every drawing pass
 * the listener emits Notification.INSTANCE and asks the supplied Callable whether drawing should
 * go ahead. Disposing removes the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.Callable;

public final class PreDrawObservable extends Observable<Object> {
  private final View view;
  private final Callable<Boolean> proceedDrawingPass;

  public PreDrawObservable(View view, Callable<Boolean> proceedDrawingPass) {
    this.view = view;
    this.proceedDrawingPass = proceedDrawingPass;
  }

  @Override
  public void subscribeActual(Observer<? super Object> observer) {
    if (!RxPreconditions.checkMainThread(observer)) {
      return;
    }
    PreDrawDisposable disposable =
            new PreDrawDisposable(view, proceedDrawingPass, observer);
    // The observer receives the disposable before the listener is added, so it can dispose before
    // the first callback.
    observer.onSubscribe(disposable);
    view.getViewTreeObserver().addOnPreDrawListener(disposable);
  }

  public static final class PreDrawDisposable extends MainThreadDisposable
          implements ViewTreeObserver.OnPreDrawListener {

    private final View view;
    private final Callable<Boolean> proceedDrawingPass;
    private final Observer<? super Object> observer;

    public PreDrawDisposable(
            View view,
            Callable<Boolean> proceedDrawingPass,
            Observer<? super Object> observer) {
      this.view = view;
      this.proceedDrawingPass = proceedDrawingPass;
      this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
        // The Callable's answer goes back to the view tree, and false cancels this drawing pass.
        // If the Callable throws, the error goes to the observer, the subscription ends and true
        // is returned, so drawing continues. A disposed listener also returns true.
        try {
          return proceedDrawingPass.call();
        } catch (Exception e) {
          observer.onError(e);
          dispose();
        }
      }
      return true;
    }

    @Override
    public void onDispose() {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
  }
}
