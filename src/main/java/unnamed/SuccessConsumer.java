/*
 * A stateless shared Consumer that casts each accepted object to CompletionCallback and calls
 * success. Any other argument type throws ClassCastException, and andThen builds its chain through
 * ConsumerChain.
 */
package unnamed;

import java.util.function.Consumer;

public final class SuccessConsumer implements Consumer {
    public static final SuccessConsumer INSTANCE = new SuccessConsumer();

    @Override
    public final void accept(Object object) {
        CompletionCallback upstream = (CompletionCallback) object;
        upstream.success();
    }

    @Override
    public Consumer andThen(Consumer after) {
        return ConsumerChain.andThen(this, after);
    }
}
