/*
 * Converts a NetworkInfo.State through NetworkStateUtil as a shared, stateless ChainableFunction
 * whose chaining delegates to FunctionUtil.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkStateFunction implements ChainableFunction {
    public static final NetworkStateFunction INSTANCE = new NetworkStateFunction();

    @Override
    public final Object apply(Object state) {
        // Input must be a NetworkInfo.State; any other type fails with ClassCastException.
        return NetworkStateUtil.convertState((NetworkInfo.State) state);
    }

    @Override
    public ChainableFunction andThen(ChainableFunction next) {
        return FunctionUtil.compose(this, next);
    }

    @Override
    public ChainableFunction compose(ChainableFunction before) {
        return FunctionUtil.andThen(this, before);
    }
}
