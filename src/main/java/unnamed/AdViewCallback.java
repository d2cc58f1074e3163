/*
 * Contract for an ad view: it is initialized with a Context and reports show, click and close
 * events through a listener.
 */
package unnamed;

import android.content.Context;

/**
 * 广告视图接口回调，告知广告的生命周期
 */
public interface AdViewCallback {
    /**
     * 初始化
     * @param context 上下文
     */
    void init(Context context);

    void setListener(Listener listener);

    interface Listener{
        void onShow();
        void onClick();
        void onClose();
    }
}
