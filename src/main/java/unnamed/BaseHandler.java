package unnamed;

/**
 * The base of the app's handlers.
 */
public abstract class BaseHandler {
}
