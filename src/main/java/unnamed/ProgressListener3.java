/*
 * Drag callbacks for a thumb against a max; move and release also carry a position x and a
 * fromUser flag.
 */
package unnamed;

public interface ProgressListener3 {
    void onDragStart(int thumb, int max);

    void onDragMove(int thumb, int max, float x, boolean fromUser);

    void onDragEnd(int thumb, int max);

    void onDragRelease(int thumb, int max, float x, boolean fromUser);
}
