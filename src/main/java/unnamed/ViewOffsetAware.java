/*
 * Lets an implementer receive a vertical offset through setViewOffsetY.
 */
package unnamed;

public interface ViewOffsetAware {

    void setViewOffsetY(int offsets);

}
