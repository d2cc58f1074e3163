// Stand-in for com.xmiles.tool.network.core.ResponseBean (the maker's tool library, not served): the server's answer
// envelope, parsed from JSON, whose data goes to the caller.
package com.xmiles.tool.network.core;

/**
 * Answer envelope of a server request.
 *
 * @param <T> the data's type
 */
public class ResponseBean<T> {

    public T data;
}
