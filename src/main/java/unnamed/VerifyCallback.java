/*
 * Reports a verification check's outcome through one of three methods: the data, a cancel, or the
 * error text.
 */
package unnamed;

/**
 * Answer of a verification-code check: the verified data, an error or a cancel.
 */
public interface VerifyCallback {

    void onSuccess(String data);

    void onCancel();

    void onError(String error);
}
