/*
 * Request executors handle parameters and return a ResponseCall for each typed request.
 */
package unnamed;

import com.xmiles.tool.network.response.IResponse;

/**
 * 请求实现类必须实现的规范
 *
 */
public interface RequestExecutor extends ResponseCall {

    void handle(RequestParams2 params);

    <T> ResponseCall request(RequestConfig params, IResponse<T> callback);

}
