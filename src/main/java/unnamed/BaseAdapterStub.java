/*
 * Declares no members of its own; all behaviour comes from AdapterBase.
 */
package unnamed;

public class BaseAdapterStub extends AdapterBase {
}
