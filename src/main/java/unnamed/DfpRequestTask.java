/*
 * run reads the manager's callback at the moment it runs, not at construction, and passes the
 * manager and that callback to DfpManager.startRequest.
 */
package unnamed;

/**
 * Runs a {@link DfpManager}'s fingerprint request on the thread it is started on, answering the manager's callback.
 */
public class DfpRequestTask implements Runnable {

    private final DfpManager manager;

    public DfpRequestTask(DfpManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DfpManager.startRequest(manager, DfpManager.getCallback(manager));
    }
}
