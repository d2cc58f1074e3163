/*
 * Single-method callback that accepts any number of untyped arguments.
 */
package unnamed;

public abstract interface VarargsCallback {
	public abstract void invoke(Object... args);
}
