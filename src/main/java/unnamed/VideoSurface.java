package unnamed;

/**
 * The view an ad's video is drawn on, made by an {@link AdViewFactory}; its size, visibility and surface changes go
 * to a {@link PlayerEventListener}.
 */
public interface VideoSurface {
}
