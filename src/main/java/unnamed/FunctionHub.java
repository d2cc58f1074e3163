/*
 * Holds one FunctionUm, built as an empty anonymous subclass and handed out by getFunctionUm, and
 * a boolean set through setEnable; it adds no other members to FunctionWakeup.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.services.function.FunctionUm;
import com.xmiles.sceneadsdk.base.services.function.FunctionWakeup;

/**
 * The SDK functions the app holds: the wake-up function itself, the Umeng statistics function, and the
 * switch of the lock-screen ability.
 */
public class FunctionHub implements FunctionWakeup {

    private final FunctionUm functionUm = new FunctionUm() {
    };

    private boolean enabled;

    public FunctionUm getFunctionUm() {
        return functionUm;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
