/*
 * Stateless Consumer singleton that casts each accepted object to Callback3 and hands it to
 * CallbackInvoker; any argument that is not a Callback3 fails with ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ObjectConsumer implements Consumer {
    public static final ObjectConsumer INSTANCE = new ObjectConsumer();

    @Override
    public final void accept(Object obj) {
        CallbackInvoker.invoke((Callback3) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerChain.andThen(this, consumer);
    }
}
