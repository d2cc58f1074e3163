package unnamed;

/**
 * The part of a {@link PlayerEventListener} that is told of a player's timeline; the files call none of its callbacks.
 */
public interface TimelineListener {
}
