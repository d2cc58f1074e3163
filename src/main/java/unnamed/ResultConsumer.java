/*
 * A single shared Consumer that casts each accepted object to Observer2 and passes it to
 * ObserverHost.Callbacks.notifyObserver; an object of any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public static final ResultConsumer INSTANCE = new ResultConsumer();

    @Override
    public final void accept(Object obj) {
        ObserverHost.Callbacks.notifyObserver((Observer2) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerChain.andThen(this, consumer);
    }
}
