package unnamed;

/**
 * A frame source which reports the elapsed time and the time since the last tick
 * to a listener on each tick.
 */
public class FrameTimer extends FrameSource {
    /**
     * The tick listener to inform on each tick.
     */
    private TickListener tickListener;

    /**
     * The time of the last tick.
     */
    private long lastTickTime = -1L;

    @Override
    public boolean tick(long timeStamp) {
        // Check if we have not set an initial value yet.
        if (mInitialTimeSet == 0) {
            // Set the initial time.
            mInitialTimeSet = 1;

            // If no old time was set, set the initial time,
            // otherwise subtract the old time from the new time to take
            // any forward motion into account.
            if (mOldTimeOnSwitch < 0) {
                mInitialTime = timeStamp;
            } else {
                // Subtract the old time from the new time to take
                // any forward time motion into account.
                mInitialTime = timeStamp - mOldTimeOnSwitch;
                mOldTimeOnSwitch = -1L;
            }
        }

        if (tickListener != null) {
            long time = timeStamp - mInitialTime;

            long delta = lastTickTime < 0 ? 0 : timeStamp - lastTickTime;
            lastTickTime = timeStamp;
            tickListener.onTick(this, time, delta);
        }
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setSpeed(float speed) {

    }

    public void setTickListener(TickListener listener) {
        this.tickListener = listener;
    }

    public interface TickListener {
        void onTick(FrameTimer timer, long timeStamp, long deltaMs);
    }
}
