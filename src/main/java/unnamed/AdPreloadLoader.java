/*
 * A request type whose preload and request calls both pass the inherited URL, parameters, base
 * parameters, extras, stats and callback to AdRequestHelper; the two differ only in which helper
 * method runs.
 */
package unnamed;

import android.content.Context;

public final class AdPreloadLoader extends AbstractRequest {

    public AdPreloadLoader(InstantRequestBuilder builder) {
        super(builder);
    }

    @Override
    public final void preload(Context context) {
        AdRequestHelper.preload(context,requestUrl,params,baseParams,extras,stats,callback);
    }

    @Override
    public final void request(Context context) {
        AdRequestHelper.request(context,requestUrl,params,baseParams,extras,stats,callback);
    }
}
