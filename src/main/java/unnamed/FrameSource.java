/*
 * Abstract base for animation sources driven by tick with each frame's time stamp; subclasses keep
 * the run's start time in mInitialTime, flagged by mInitialTimeSet, and the elapsed time saved on
 * a switch in mOldTimeOnSwitch.
 */
package unnamed;

/**
 * A source of animation frames: it is told each frame's time stamp through {@link #tick(long)} and keeps the time its
 * run started at (and, while switched away, the time it had run for).
 */
public abstract class FrameSource {

    /** The time stamp the run started at. */
    protected long mInitialTime;

    /** 1 once {@link #mInitialTime} is set for this run, else 0. */
    protected int mInitialTimeSet;

    /** How long the run had gone when it was switched away, or -1. */
    protected long mOldTimeOnSwitch = -1L;

    /**
     * Handles the frame of the time stamp.
     *
     * @return whether the run has ended
     */
    public abstract boolean tick(long timeStamp);

    public abstract void reset();

    public abstract void setSpeed(float speed);
}
