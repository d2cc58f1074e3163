// Stand-in for com.xmiles.tool.network.response.IResponse (the maker's tool library, not served): the answer to a
// network request.
package com.xmiles.tool.network.response;

/**
 * Answer to a network request: its data, or an error code and message.
 *
 * @param <T> the data's type
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
