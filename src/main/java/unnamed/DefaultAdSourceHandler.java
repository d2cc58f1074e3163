/*
 * Adds no members, so it behaves exactly as BaseHandler.
 */
package unnamed;

public final class DefaultAdSourceHandler extends BaseHandler {
}
