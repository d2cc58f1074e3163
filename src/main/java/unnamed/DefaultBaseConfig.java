/*
 * Subclass of BaseConfig that adds no members and inherits all of its behavior.
 */
package unnamed;

public class DefaultBaseConfig extends BaseConfig {
}
