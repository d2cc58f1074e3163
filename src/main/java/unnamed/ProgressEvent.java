/*
 * An immutable event whose float is set once at construction; subscribers read it through
 * getRemaining.
 */
package unnamed;

/**
 * Posted on the event bus while the progress counts down: the amount still remaining.
 */
public class ProgressEvent {

    private final float remaining;

    public ProgressEvent(float remaining) {
        this.remaining = remaining;
    }

    public float getRemaining() {
        return remaining;
    }
}
