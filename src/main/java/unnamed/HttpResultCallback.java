/*
 * A two-outcome callback contract: onResult gets a BaseResult of any payload type, and onError
 * gets a message string.
 */
package unnamed;

import com.xmiles.sceneadsdk.mustangcore.bean.BaseResult;

/** Answer to a URL request: the response as a result, or an error message. */
public interface HttpResultCallback {

    void onResult(BaseResult<?> result);

    void onError(String message);
}
