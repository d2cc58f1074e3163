/*
 * Answers build questions from one compile-time constant: the three debug checks all return DEBUG,
 * which is false, so each always returns false.
 */
package unnamed;

/**
 * How this build of the app runs: a release build, not in debug mode, keeping no settings on the
 * shared storage, and the key the server requests are signed with.
 */
public final class AppContext2 {

    /**
     * One flag drives all three checks, so they can never disagree.
     */
    private static final boolean DEBUG = false;

    private AppContext2() {
    }

    public static boolean isDebugBuild() {
        return DEBUG;
    }

    public static boolean isDebugMode() {
        return DEBUG;
    }

    /**
     * Whether the debug properties are kept on the shared storage.
     */
    public static boolean isExternalStorageMode() {
        return DEBUG;
    }

    public static String getSignKey() {
        return AppConstants5.DEFAULT_KEY;
    }

    /**
     * True when the tool library's Hi module is in the app (its router service is found).
     */
    public static boolean isAppContainHi() {
        // Depends only on whether the router returns a service, which is asked afresh on each
        // call.
        return ServiceRouter.getInstance().getToolHiService() != null;
    }
}
