/*
 * Reports the check: onFail on failure, else onResult with its flag.
 */
package unnamed;

/**
 * Answer of the account-deletion check made before the privacy agreement is shown.
 */
public interface AgreementCallback {

    void onFail();

    void onResult(boolean isLogoutAgreed);
}
