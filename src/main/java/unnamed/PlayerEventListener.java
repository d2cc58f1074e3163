/*
 * Listener contract for player and surface events, added to the timeline and metadata callbacks it
 * inherits. Each player callback gets the reporting VideoPlayer as its first argument, and each
 * surface callback gets the VideoSurface.
 */
package unnamed;

public interface PlayerEventListener extends TimelineListener, MetadataListener {
    void onPlaybackChanged(VideoPlayer player, boolean playing, float speed, int state,
                           int playbackState, int timelineChangeReason);

    void onVideoSizeChanged(VideoPlayer player, int videoWidth, int videoHeight);

    void onSurfaceSizeChanged(VideoSurface surface, int viewWidth, int viewHeight);

    void onBufferingChanged(VideoPlayer player, boolean buffering);

    void onSurfaceVisibilityChanged(VideoSurface surface, boolean visibility);

    void onProgressChanged(VideoPlayer player, int position, int bufferedPosition);

    /**
     * Reports whether a surface exists, together with the rotation and video size values that go
     * with that state.
     */
    void onSurfaceChanged(VideoSurface surface, boolean hasSurface, float rotation, int videoWidth, int videoHeight, int videoUnappliedRotationDegrees);

    void onSurfaceTimeChanged(VideoSurface surface, int timeMs, int systemTimeMs);
}
