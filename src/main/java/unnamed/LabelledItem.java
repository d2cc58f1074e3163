/*
 * Contract for items that supply a display label and an icon resource id.
 */
package unnamed;

public abstract interface LabelledItem {
	
	public abstract String getLabel();

	public abstract int getIconResId();
}
