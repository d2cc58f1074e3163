package unnamed;

/**
 * EventBus event: the user has left the app by the home key.
 */
public class ScreenStateChangeEvent {
}
