/*
 * Implementers supply all four actions. isPlaying is the only one that returns a value, and
 * setSource takes the link to open as its path argument.
 */
package unnamed;

/**
 * What a reward dialog's content view asks of its dialog: close the ad page behind it ({@link #prepare()}),
 * whether the close button is hidden ({@link #isPlaying()}), close the dialog ({@link #release()}) and open a
 * link ({@link #setSource(String)}).
 */
public interface PlaybackListener {

    void prepare();

    boolean isPlaying();

    void release();

    void setSource(String path);
}
