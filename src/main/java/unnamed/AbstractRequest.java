/*
 * Base for request types that take their params, stats, extras, base params, callback and URL from
 * an InstantRequestBuilder once, in the constructor; only map references are assigned, so the
 * builder and the request share the same map objects.
 */
package unnamed;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public abstract class AbstractRequest extends Instant.Req {

    // 参数
    public Map<String, String> params;

    // 统计参数
    public Map<String, String> stats;

    // 额外参数
    public Map<String, String> extras;

    // 基础参数
    public Map<String, String> baseParams;

    public String requestUrl;

    public Callback callback;

    public AbstractRequest(InstantRequestBuilder builder) {
        params = builder.params;
        baseParams = builder.baseParams;
        stats = builder.stats;
        extras = builder.extras;
        callback = builder.callback;
        requestUrl = builder.requestUrl;
    }
}
