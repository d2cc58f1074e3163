/*
 * Holds constants only; both classes have private constructors, so neither is ever instantiated.
 */
package unnamed;

/**
 * App-wide constants.
 */
public final class AppConstants3 {

    private AppConstants3() {
    }

    /**
     * Ids the app derives from its own app id.
     */
    public static final class AppIdConfig {

        /** Id of the app's resident notification. */
        public static final int APP_ID_OFFSET_CODE = 10000;

        private AppIdConfig() {
        }
    }
}
