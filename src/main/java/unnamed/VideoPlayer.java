package unnamed;

/**
 * A video player whose playback, size, buffering and progress changes a {@link PlayerEventListener} is told of.
 */
public interface VideoPlayer {
}
