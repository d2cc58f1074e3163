/*
 * Callback that delivers two boxed Boolean values, a success flag and a force flag.
 */
package unnamed;

public interface BooleanResultCallback {

    void onResult(Boolean success, Boolean isForce);
}
