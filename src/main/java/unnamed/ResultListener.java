/*
 * Callback that receives a NetResult when an operation finishes.
 */
package unnamed;

public interface ResultListener {
    void onResult(NetResult netResult);
}
