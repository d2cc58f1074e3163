/*
 * Stores a Presenter host and calls onAttached right after storing it.
 */
package unnamed;

public abstract class ControllerBase {

	public Presenter host;

	public void attach(Presenter host) {
		this.host = host;
		onAttached();
	}

	public abstract void onAttached();

	public abstract void onDetached();
}
