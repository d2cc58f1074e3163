/*
 * Callback interface receiving a ProcessInfo together with a resolved flag.
 */
package unnamed;


public interface AppProcessListener {
    void onAppProcessResult(ProcessInfo info, boolean resolved);
}
