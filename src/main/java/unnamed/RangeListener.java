/*
 * Receives the first and last visible indices and, for each, a completeness flag.
 */
package unnamed;

public interface RangeListener {

    void onRangeChanged(int firstVisibleIndex, int lastVisibleIndex,  boolean bFirstIsComplete, boolean bLastIsComplete);
}
