/*
 * A chain of responsibility for opening module pages: each link tries launch and, when that fails,
 * passes the url to the link set by setNextLaunchHandle.
 */
package unnamed;

import android.content.Context;

/**
 * A link of the chain of module page-protocol handlers: it opens the page an address names, or hands the address to
 * the next link.
 */
public abstract class ModuleLaunchHandle {

    private ModuleLaunchHandle nextLaunchHandle;

    public void setNextLaunchHandle(ModuleLaunchHandle nextLaunchHandle) {
        this.nextLaunchHandle = nextLaunchHandle;
    }

    /** Whether this link or a later one opened the page of {@code url}. */
    public boolean doLaunch(Context context, String url) {
        if (launch(context, url)) {
            return true;
        }
        // The last link has no next and ends with false; a chain that loops back on itself would
        // recurse without end when no link accepts the url.
        return nextLaunchHandle != null && nextLaunchHandle.doLaunch(context, url);
    }

    /** Opens the page of {@code url} when it is this module's; whether it did. */
    protected abstract boolean launch(Context context, String url);
}
