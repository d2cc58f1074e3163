/*
 * Item that exposes an integer type code through getItemType.
 */
package unnamed;

public interface TypedItem4 {
    int getItemType();
}
