/*
 * Base of a linked chain of permission steps that share one PermissionBuilder. finish() passes
 * control on by calling the next step's request, and does nothing on the last step.
 */
package unnamed;

import com.permissionx.guolindev.request.ChainTask;
import com.permissionx.guolindev.request.PermissionBuilder;

/**
 * One step of a chain of permission requests (kept in a {@link RequestQueue2}): runs its request on the shared
 * {@link PermissionBuilder} and, when done, starts the next step.
 */
public abstract class PermissionRequestBase implements ChainTask {

    protected final PermissionBuilder permissionBuilder;
    /** What the explain-reason callbacks are given to ask again. */
    protected final ChainTask chainTask = this;
    /**
     * Package-private so the steps can be linked; null marks the last step.
     */
    PermissionRequestBase next;

    protected PermissionRequestBase(PermissionBuilder permissionBuilder) {
        this.permissionBuilder = permissionBuilder;
    }

    @Override
    public void finish() {
        if (next != null) {
            next.request();
        }
    }
}
