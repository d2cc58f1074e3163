/*
 * Typed, keyed source whose items are exposed as a list that is never null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemSource extends TypedBase, Keyed {
	
	@NotNull
	public List<Item> getItems();
	
}
