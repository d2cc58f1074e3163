/*
 * Factory that builds a non-null VideoSurface for an AdItem in the given context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdViewFactory {
    @NonNull
    VideoSurface create(@NonNull Context context, @NonNull AdItem holderBean);
}
