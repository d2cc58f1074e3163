/*
 * Empty subclass that lets TaskRequest be used under this type name.
 */
package unnamed;

public class BaseTaskRequest extends TaskRequest {
}
