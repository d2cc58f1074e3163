/*
 * Wraps an Android Handler so that the Handler reaches posted runnables and the message callback
 * only through weak references. Each posted Runnable goes into a RunnableNode linked right after a
 * sentinel head, and that list keeps it strongly reachable; the Handler receives the node's
 * RunnableWrapper instead. When the wrapper runs, it unlinks its node and then runs the Runnable
 * if still reachable. Remove calls find the node by identity, unlink it and pass its wrapper to
 * the Handler. One ReentrantLock shared by the head and all nodes guards every list change.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {
    /**
     * Strong reference that keeps the callback alive as long as this SafeHandler lives, since
     * CallbackHandler holds it only weakly.
     */
    @Nullable
    private final Handler.Callback callback;
    @NonNull
    private final SafeHandler.CallbackHandler handler;
    /**
     * Shared by the sentinel and every node created here, so inserts, unlinks and searches on this
     * list are serialized.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel head with a null runnable. Real entries are always inserted directly after it, so
     * the newest post is first in the list.
     */
    @VisibleForTesting
    private final SafeHandler.RunnableNode runnableQueue;

    public SafeHandler() {
        this.runnableQueue = new SafeHandler.RunnableNode(this.lock, (Runnable)null);
        this.callback = null;
        this.handler = new SafeHandler.CallbackHandler();
    }

    /**
     * Throws NullPointerException on null before anything is linked. Otherwise it creates the
     * node, links it after the head and returns the wrapper to queue.
     */
    private SafeHandler.RunnableWrapper wrapRunnable(@NonNull Runnable runnable) {
        if(runnable == null) {
            throw new NullPointerException(StringLookup.decodeText(""));
        } else {
            SafeHandler.RunnableNode node = new SafeHandler.RunnableNode(this.lock, runnable);
            this.runnableQueue.insertAfter(node);
            return node.wrapper;
        }
    }

    /**
     * The search starts at the newest node, so if the same Runnable was posted twice, only the
     * later post is unlinked and cancelled; the older wrapper stays queued and linked.
     */
    public final void removeRunnable(Runnable runnable) {
        SafeHandler.RunnableWrapper wrapper = this.runnableQueue.findWrapper(runnable);
        if(wrapper != null) {
            this.handler.removeCallbacks(wrapper);
        }

    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessagesWithObject(int what, Object object) {
        return this.handler.hasMessages(what, object);
    }

    /**
     * The node is linked before posting, so when the Handler returns false it stays in the list
     * until a remove call finds it.
     */
    public final boolean post(@NonNull Runnable runnable) {
        SafeHandler.RunnableWrapper wrapper = this.wrapRunnable(runnable);
        return this.handler.post(wrapper);
    }

    public final boolean postAtTime(@NonNull Runnable runnable, long uptimeMillis) {
        SafeHandler.RunnableWrapper wrapper = this.wrapRunnable(runnable);
        return this.handler.postAtTime(wrapper, uptimeMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        SafeHandler.RunnableWrapper wrapper = this.wrapRunnable(runnable);
        return this.handler.postAtFrontOfQueue(wrapper);
    }

    /**
     * The token rides on the wrapper's message, so removeCallbacksAndMessages(token) can cancel
     * it, but that path does not unlink the node.
     */
    public final boolean postAtTimeWithToken(Runnable runnable, Object token, long uptimeMillis) {
        SafeHandler.RunnableWrapper wrapper = this.wrapRunnable(runnable);
        return this.handler.postAtTime(wrapper, token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        SafeHandler.RunnableWrapper wrapper = this.wrapRunnable(runnable);
        return this.handler.postDelayed(wrapper, delayMillis);
    }

    /**
     * The node is unlinked even when no pending message carries this token.
     */
    public final void removeCallbacksWithToken(Runnable runnable, Object token) {
        SafeHandler.RunnableWrapper wrapper = this.runnableQueue.findWrapper(runnable);
        if(wrapper != null) {
            this.handler.removeCallbacks(wrapper, token);
        }

    }

    /**
     * A null token removes every pending callback and message at the Handler level. Nodes in the
     * list are left linked.
     */
    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final void removeMessagesWithObject(int what, Object object) {
        this.handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message message) {
        return this.handler.sendMessageAtFrontOfQueue(message);
    }

    public final boolean sendMessage(Message message) {
        return this.handler.sendMessage(message);
    }

    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        return this.handler.sendMessageAtTime(message, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message message, long delayMillis) {
        return this.handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Like the no-argument form, this uses the current thread's Looper. The callback is held
     * strongly here and weakly inside the handler.
     */
    public SafeHandler(@Nullable Handler.Callback callback) {
        this.runnableQueue = new SafeHandler.RunnableNode(this.lock, (Runnable)null);
        this.callback = callback;
        this.handler = new SafeHandler.CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public SafeHandler(@NonNull Looper looper) {
        this.runnableQueue = new SafeHandler.RunnableNode(this.lock, (Runnable)null);
        this.callback = null;
        this.handler = new SafeHandler.CallbackHandler(looper);
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.runnableQueue = new SafeHandler.RunnableNode(this.lock, (Runnable)null);
        this.callback = callback;
        this.handler = new SafeHandler.CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Handler whose handleMessage forwards to a weakly referenced callback. With no reference, or
     * a collected callback, messages are dropped without notice, and the callback's boolean return
     * is ignored.
     */
    public static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        public CallbackHandler() {
            this.callbackRef = null;
        }

        public CallbackHandler(WeakReference<Handler.Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public CallbackHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        public void handleMessage(@NonNull Message message) {
            if(this.callbackRef != null) {
                Handler.Callback callback = (Handler.Callback)this.callbackRef.get();
                if(callback != null) {
                    callback.handleMessage(message);
                }

            }
        }
    }

    /**
     * The object actually queued on the Handler. It holds both the user Runnable and its node
     * weakly, so a pending message alone keeps neither alive.
     */
    public static class RunnableWrapper implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<SafeHandler.RunnableNode> nodeRef;

        public RunnableWrapper(WeakReference<Runnable> runnableRef, WeakReference<SafeHandler.RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        public void run() {
            Runnable runnable = (Runnable)this.runnableRef.get();
            SafeHandler.RunnableNode node = (SafeHandler.RunnableNode)this.nodeRef.get();
            // The Runnable is first copied into a local, which keeps it alive for this call.
            // Unlinking before running then releases the list's strong hold even if run throws.
            if(node != null) {
                node.unlink();
            }

            if(runnable != null) {
                runnable.run();
            }

        }
    }

    /**
     * List entry that pins a Runnable strongly while pending and owns the one wrapper used for it.
     * removeCallbacks matches by that wrapper's identity.
     */
    public static class RunnableNode {
        @Nullable
        public SafeHandler.RunnableNode next;
        @Nullable
        public SafeHandler.RunnableNode prev;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public Lock nodeLock;
        @NonNull
        public final SafeHandler.RunnableWrapper wrapper;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.nodeLock = lock;
            this.wrapper = new SafeHandler.RunnableWrapper(new WeakReference<Runnable>(runnable), new WeakReference<SafeHandler.RunnableNode>(this));
        }

        /**
         * Splices node between this and its old successor: head→A becomes head→B→A when B is
         * inserted after head. It assumes node is not already in a list.
         */
        public void insertAfter(@NonNull SafeHandler.RunnableNode node) {
            this.nodeLock.lock();
            try {
                SafeHandler.RunnableNode oldNext = this.next;
                if(oldNext != null) {
                    oldNext.prev = node;
                }

                node.next = oldNext;
                this.next = node;
                node.prev = this;
            } finally {
                this.nodeLock.unlock();
            }
        }

        /**
         * Bridges the neighbours around this node and clears its own links, so a second call
         * changes nothing; it returns the wrapper so the caller can cancel it.
         */
        public SafeHandler.RunnableWrapper unlink() {
            this.nodeLock.lock();
            try {
                if(this.prev != null) {
                    this.prev.next = this.next;
                }

                if(this.next != null) {
                    this.next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                this.nodeLock.unlock();
            }

            return this.wrapper;
        }

        /**
         * Walks from the node after this one, compares by reference and unlinks the first match.
         * The nested unlink takes the same lock again, which works because it is a ReentrantLock.
         */
        @Nullable
        public SafeHandler.RunnableWrapper findWrapper(Runnable runnable) {
            this.nodeLock.lock();
            try {
                SafeHandler.RunnableNode node = this.next;

                while(node != null) {
                    if(node.runnable == runnable) {
                        SafeHandler.RunnableWrapper wrapper = node.unlink();
                        return wrapper;
                    }

                    node = node.next;
                }
            } finally {
                this.nodeLock.unlock();
            }

            return null;
        }
    }
}
