/*
 * Extends MediaPlayer so that callbacks fired before a listener is attached are not lost. The
 * constructor registers one ListenerProxy with the base player for buffering, completion,
 * video-size, error and prepared events, and the overridden setters hand listeners to that proxy
 * instead of the base class. When an event of a kind arrives with no listener set, the proxy keeps
 * the latest one of that kind. Setting a listener later replays that stored event once and then
 * drops it. release frees the player and then clears every listener held by the proxy.
 */
package unnamed;

import android.media.MediaPlayer;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * MediaPlayer包装类，未设置Listener时缓存回调事件，设置Listener后补发.
 */

public class CallbackMediaPlayer extends MediaPlayer {

    /**
     * 统一代理MediaPlayer的各类回调.
     */
    public static final class ListenerProxy implements OnBufferingUpdateListener, OnPreparedListener, OnCompletionListener
            , OnVideoSizeChangedListener, OnErrorListener {

        /**
         * Listeners supplied by the owner; each is null until set and goes back to null in
         * clearListeners.
         */
        private OnBufferingUpdateListener bufferingListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnPreparedListener preparedListener;
        private OnVideoSizeChangedListener videoSizeListener;

        /**
         * Pending events, at most one per kind, each overwritten by newer events of the same kind
         * until a listener takes it.
         */
        private BufferingUpdateEvent bufferingEvent;
        private PlayerEvent completionEvent;
        private ErrorEvent errorEvent;
        private PlayerEvent preparedEvent;
        private VideoSizeEvent videoSizeEvent;

        /**
         * Private, so only CallbackMediaPlayer can create a proxy.
         */
        private ListenerProxy() {
        }

        /**
         * The static bind and release helpers are how the outer class reaches the private setters
         * and clearListeners.
         */
        public static void bindBufferingUpdateListener(final ListenerProxy proxy, final OnBufferingUpdateListener listener) {
            proxy.setBufferingListener(listener);
        }

        public static void bindCompletionListener(final ListenerProxy proxy, final OnCompletionListener listener) {
            proxy.setCompletionListener(listener);
        }

        public static void bindErrorListener(final ListenerProxy proxy, final OnErrorListener listener) {
            proxy.setErrorListener(listener);
        }

        public static void bindPreparedListener(final ListenerProxy proxy, final OnPreparedListener listener) {
            proxy.setPreparedListener(listener);
        }

        public static void bindVideoSizeListener(final ListenerProxy proxy, final OnVideoSizeChangedListener listener) {
            proxy.setVideoSizeListener(listener);
        }

        public static void releaseListeners(final ListenerProxy proxy) {
            proxy.clearListeners();
        }

        /**
         * Only the listeners are cleared; pending events stay, so one stored before release can
         * still be replayed if a listener is set afterwards.
         */
        private void clearListeners() {
            bufferingListener = null;
            errorListener = null;
            preparedListener = null;
            completionListener = null;
            videoSizeListener = null;
            LogUtils.logi(null, StringLookup.decodeText(""));
        }

        /**
         * Stores the listener, and if a buffering update arrived while none was set, delivers it
         * now with its saved player and percent, then drops it so it is replayed once. Passing
         * null only removes the listener and keeps any pending event.
         */
        private void setBufferingListener(final OnBufferingUpdateListener listener) {
            this.bufferingListener = listener;
            if (bufferingEvent != null && listener != null) {
                listener.onBufferingUpdate(bufferingEvent.player, BufferingUpdateEvent.getPosition(bufferingEvent));
                bufferingEvent = null;
            }
        }

        /**
         * Same replay rule as the buffering setter, for a stored completion.
         */
        private void setCompletionListener(final OnCompletionListener listener) {
            this.completionListener = listener;
            if (completionEvent != null && listener != null) {
                listener.onCompletion(completionEvent.player);
                completionEvent = null;
            }
        }

        /**
         * Replays a stored error with its saved what and extra; the boolean the listener returns
         * during replay is discarded.
         */
        private void setErrorListener(final OnErrorListener listener) {
            this.errorListener = listener;
            if (errorEvent != null && listener != null) {
                listener.onError(errorEvent.player, ErrorEvent.getWhat(errorEvent), ErrorEvent.getExtra(errorEvent));
                errorEvent = null;
            }
        }

        /**
         * Same replay rule, for a prepared event that fired before a listener was set.
         */
        private void setPreparedListener(final OnPreparedListener listener) {
            this.preparedListener = listener;
            if (preparedEvent != null && listener != null) {
                listener.onPrepared(preparedEvent.player);
                preparedEvent = null;
            }
        }

        /**
         * Replays the last stored width and height together, then drops them.
         */
        private void setVideoSizeListener(final OnVideoSizeChangedListener listener) {
            this.videoSizeListener = listener;
            if (videoSizeEvent != null && listener != null) {
                listener.onVideoSizeChanged(videoSizeEvent.player, VideoSizeEvent.getWidth(videoSizeEvent)
                        , VideoSizeEvent.getHeight(videoSizeEvent));
                videoSizeEvent = null;
            }
        }

        /**
         * With a listener set the update goes straight through; otherwise it is kept. For example,
         * updates of 30 and then 60 with no listener leave one pending event holding 60, and a
         * listener set later receives only 60.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                // The pending object is reused, so only the newest values survive.
                if (bufferingEvent == null) {
                    bufferingEvent = new BufferingUpdateEvent();
                }
                bufferingEvent.player = mp;
                BufferingUpdateEvent.setPosition(bufferingEvent, percent);
            }
            LogUtils.logi(null, StringLookup.decodeText("") + percent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            } else {
                if (completionEvent == null) {
                    completionEvent = new PlayerEvent();
                }
                completionEvent.player = mp;
            }
            LogUtils.logi(null, StringLookup.decodeText(""));
        }

        /**
         * Logs first, then passes the error on. With a listener, its return value decides the
         * result; without one, the error is stored and false is returned, which MediaPlayer treats
         * as unhandled and follows with an onCompletion call.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.logi(null, StringLookup.decodeText("") + what
                    + StringLookup.decodeText("") + extra);
            if (errorListener != null) {
                return errorListener.onError(mp, what, extra);
            } else {
                if (errorEvent == null) {
                    errorEvent = new ErrorEvent();
                }
                errorEvent.player = mp;
                ErrorEvent.setWhat(errorEvent, what);
                ErrorEvent.setExtra(errorEvent, extra);
            }
            return false;
        }

        /**
         * A prepared event with no listener is kept so a listener attached after prepareAsync
         * still learns the player is ready.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            } else {
                if (preparedEvent == null) {
                    preparedEvent = new PlayerEvent();
                }
                preparedEvent.player = mp;
            }
            LogUtils.logi(null, StringLookup.decodeText(""));
        }

        /**
         * Width and height are stored in the same object, so a replay always pairs values from one
         * callback.
         */
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (videoSizeEvent == null) {
                    videoSizeEvent = new VideoSizeEvent();
                }
                videoSizeEvent.player = mp;
                VideoSizeEvent.setWidth(videoSizeEvent, width);
                VideoSizeEvent.setHeight(videoSizeEvent, height);
            }
            LogUtils.logi(null, StringLookup.decodeText("") + width + StringLookup.decodeText("") + height);
        }

    }

    /**
     * 播放事件,最基础的事件类.
     */
    public static class PlayerEvent {

        /**
         * The player the callback came from, passed back to the listener on replay.
         */
        public MediaPlayer player;

        /**
         * Private constructor, so events are only created inside CallbackMediaPlayer.
         */
        private PlayerEvent() {
        }
    }

    /**
     * 缓冲进度事件,待添加Listener后补发.
     */
    public static final class BufferingUpdateEvent extends PlayerEvent {
        /**
         * Holds the percent value given to onBufferingUpdate.
         */
        private int position;

        private BufferingUpdateEvent() {
        }

        public static int getPosition(final BufferingUpdateEvent event) {
            return event.position;
        }
        /**
         * Each static setter on the event classes returns the value it stored.
         */
        public static int setPosition(final BufferingUpdateEvent event, final int position) {
            event.position = position;
            return position;
        }
    }

    /**
     * 错误事件
     */
    public static final class ErrorEvent extends PlayerEvent {
        private int extra;
        /**
         * what and extra are kept exactly as MediaPlayer passed them to onError.
         */
        private int what;

        private ErrorEvent() {
        }

        public static int getWhat(final ErrorEvent event) {
            return event.what;
        }

        public static int setWhat(final ErrorEvent event, final int what) {
            event.what = what;
            return what;
        }

        public static int getExtra(final ErrorEvent event) {
            return event.extra;
        }

        public static int setExtra(final ErrorEvent event, final int extra) {
            event.extra = extra;
            return extra;
        }
    }

    /**
     * Holds the most recent width and height reported while no video-size listener was set.
     */
    public static final class VideoSizeEvent extends PlayerEvent {
        private int width;
        private int height;

        private VideoSizeEvent() {
        }

        public static int getHeight(VideoSizeEvent event) {
            return event.height;
        }

        public static int setHeight(VideoSizeEvent event, int height) {
            event.height = height;
            return height;
        }

        public static int getWidth(VideoSizeEvent event) {
            return event.width;
        }

        public static int setWidth(VideoSizeEvent event, int width) {
            event.width = width;
            return width;
        }
    }

    /**
     * The one proxy that receives every base callback; created in the constructor and never
     * replaced.
     */
    private final ListenerProxy listenerProxy;

    public CallbackMediaPlayer() {
        super();
        listenerProxy = new ListenerProxy();
        // These go through super because this class's own setters send listeners into the proxy,
        // which would make the proxy its own listener and leave the base player without one.
        super.setOnBufferingUpdateListener(listenerProxy);
        super.setOnCompletionListener(listenerProxy);
        super.setOnVideoSizeChangedListener(listenerProxy);
        super.setOnErrorListener(listenerProxy);
        super.setOnPreparedListener(listenerProxy);
    }

    @Override
    public void release() {
        // The base player is released first; the listeners are then dropped so they are not held
        // after release.
        super.release();
        ListenerProxy.releaseListeners(listenerProxy);
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        // The base player keeps the proxy as its listener; only the proxy's delegate changes, and
        // any buffered event is replayed at once.
        ListenerProxy.bindBufferingUpdateListener(listenerProxy, listener);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        ListenerProxy.bindCompletionListener(listenerProxy, listener);
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        ListenerProxy.bindErrorListener(listenerProxy, listener);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        ListenerProxy.bindPreparedListener(listenerProxy, listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        ListenerProxy.bindVideoSizeListener(listenerProxy, listener);
    }

}
