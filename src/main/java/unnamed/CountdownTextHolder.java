/*
 * Base for renderers that reach their countdown TextView only through a weak reference, so holding
 * this object does not keep the view alive.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class CountdownTextHolder implements Renderer {

    /**
     * 倒计时 view 弱引用
     */
    private WeakReference<TextView> mCountdownTvRef;


    public CountdownTextHolder(TextView countdownTv) {
        if (countdownTv != null) {
            mCountdownTvRef = new WeakReference<>(countdownTv);
        }
    }


    /**
     * Returns null when no view was given or the view has since been collected, so callers must
     * check.
     */
    public TextView getTextView() {
        return mCountdownTvRef == null ? null : mCountdownTvRef.get();
    }
}
