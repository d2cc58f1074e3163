// Stand-in for com.nearme.instant.router.Instant (OPPO instant-app router, not served): the request, request builder
// and "from" builder types that the app's own request classes extend.
package com.nearme.instant.router;

import android.content.Context;

import com.nearme.instant.router.callback.Callback;

/** Instant-app router types. */
public class Instant {

    /** A request to open or preload an instant app. */
    public abstract static class Req {

        public abstract void request(Context context);

        public abstract void preload(Context context);
    }

    /** Builds a {@link Req}. */
    public abstract static class Builder {

        public abstract Builder setRequestUrl(String requestUrl);

        public abstract Builder setPath(String path);

        public abstract Builder setPage(String page);

        public abstract Builder setFrom(String from);

        public abstract Builder setPackage(String packageName);

        public abstract Builder setExtra(String extra);

        public abstract Builder setCallback(Callback callback);

        public abstract Builder signAsPlatform();

        public abstract Builder putStat(String key, String value);

        public abstract Builder putExtra(String key, String value);

        public abstract Req build();
    }

    /** Builds the "from" text of a request. */
    public abstract static class FromBuilder {

        public abstract String build();

        public abstract FromBuilder setScene(String scene);

        public abstract FromBuilder setTraceId(String traceId);

        public abstract FromBuilder set(String key, String value);
    }
}
