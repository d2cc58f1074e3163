// Stand-in for com.xmiles.tool.base.live.Live (the maker's tool library, not served): an observable value.
package com.xmiles.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * Observable value that screens watch; a LiveData the owner may set.
 *
 * @param <T> the value's type
 */
public class Live<T> extends MutableLiveData<T> {
}
