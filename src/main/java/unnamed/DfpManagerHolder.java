/*
 * The manager is built with a null request task when this class is initialized, and getInstance
 * always returns that same object.
 */
package unnamed;

/**
 * Holds the one {@link DfpManager}, made when first asked for.
 */
public final class DfpManagerHolder {

    private static final DfpManager INSTANCE = new DfpManager((DfpRequestTask) null);

    private DfpManagerHolder() {
    }

    public static DfpManager getInstance() {
        return INSTANCE;
    }
}
