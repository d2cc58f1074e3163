/*
 * Collects the options for an instant request into maps and picks a request type at build time.
 * Path, page, from, package and extra go into params under short keys; origin, secret and the
 * platform-sign flag go into baseParams. The stats and extras maps are created lazily on their
 * first put. build hands the whole builder to the chosen Instant.Req.
 */
package unnamed;

import android.text.TextUtils;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class InstantRequestBuilder extends Instant.Builder {

    public String requestUrl;
    public Map<String, String> params;
    public Callback callback;
    public Map<String, String> baseParams;
    public Map<String, String> stats;
    public Map<String, String> extras;

    /**
     * Seeds baseParams with origin and secret; stats and extras stay null until putStat or
     * putExtra is first called, so readers must handle null.
     */
    public InstantRequestBuilder(String origin, String secret) {
        params = new HashMap<>();
        baseParams = new HashMap<>();
        baseParams.put("origin", origin);
        baseParams.put("secret", secret);
    }

    @Override
    public final Instant.Builder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    @Override
    @Deprecated
    public final Instant.Builder setPath(String path) {
        params.put("path", path);
        return this;
    }

    @Override
    @Deprecated
    public final Instant.Builder setPage(String page) {
        params.put("page", page);
        return this;
    }

    @Override
    public final Instant.Builder setFrom(String from) {
        params.put("f", from);
        return this;
    }

    @Override
    @Deprecated
    public final Instant.Builder setPackage(String packageName) {
        params.put("pkg", packageName);
        return this;
    }

    @Override
    public final Instant.Builder setExtra(String extra) {
        params.put("ext", extra);
        return this;
    }

    @Override
    public final Instant.Builder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public final Instant.Builder signAsPlatform() {
        // The platform-sign flag goes into baseParams, next to origin and secret, not into params.
        baseParams.put("sgtp", "1");
        return this;
    }

    @Override
    public final Instant.Builder putStat(String k, String v) {
        if (stats == null) {
            stats = new HashMap<>();
        }
        stats.put(k, v);
        return this;
    }

    @Override
    public final Instant.Builder putExtra(String k, String v) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(k, v);
        return this;
    }

    @Override
    public final Instant.Req build() {
        if (TextUtils.isEmpty(requestUrl) || requestUrl.startsWith("oaps://instant/app")) {
            return new InstantAppLoader(this);
        }
        return new AdPreloadLoader(this);
    }
}
