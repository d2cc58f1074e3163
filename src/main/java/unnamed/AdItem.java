package unnamed;

/**
 * An ad entry handed to an {@link AdViewFactory} to make its video view, and to a {@link ResultCallback8} once ready.
 */
public class AdItem {
}
