/*
 * Handler callback that routes its own messages by what: two reserved negative codes go to the
 * overridable onEvent and onAltEvent hooks, and anything else goes to the abstract onMessage. The
 * post methods build a fresh Message and queue it on the shared handler, so the hooks run on that
 * handler's thread rather than the caller's.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 分发两类事件的Handler回调
 * <p>EventHandler2</p>
 */
public abstract class EventHandler2 implements Handler.Callback {

    /**
     * 事件what
     */
    private static final int WHAT_EVENT = -1;
    /**
     * 事件what: alt
     */
    private static final int WHAT_ALT_EVENT = -2;

    /**
     * 事件的处理Handler
     */
    public final Handler handler = LooperThread.newNamedHandler("s", this);

    public void sendEvent() {
        postEvent(0, 0, null);
    }

    public void sendAltEvent() {
        postAltEvent(0, 0, null);
    }

    public void postEvent(int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = WHAT_EVENT;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public void postAltEvent(int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = WHAT_ALT_EVENT;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    //region  Handler实现代码
    @Override
    public final boolean handleMessage(Message msg) {
        // The reserved codes are negative, so messages with non-negative what values fall to
        // default and reach onMessage.
        switch (msg.what) {
            default:
                onMessage(msg);
                break;

            case WHAT_EVENT:
                onEvent(msg);
                break;

            case WHAT_ALT_EVENT:
                onAltEvent(msg);
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    abstract public void onMessage(Message msg);

    public void onEvent(Message msg) {

    }

    public void onAltEvent(Message msg) {

    }
    //endregion
}
