/*
 * Takes a vertical view offset as an int through setViewOffsetY.
 */
package unnamed;

public interface ViewOffsetSetter {

    void setViewOffsetY(int offsetY);
}
