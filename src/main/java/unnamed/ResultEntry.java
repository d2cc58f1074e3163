package unnamed;

/**
 * One result that a ResultDispatcher hands on.
 */
public class ResultEntry {
}
