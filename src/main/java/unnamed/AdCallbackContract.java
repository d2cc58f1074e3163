/*
 * Names AdCallback under a second type, adding no members of its own.
 */
package unnamed;

public interface AdCallbackContract extends AdCallback {
}
