package unnamed;

/**
 * Where the results a ResultDispatcher hands on come from.
 */
public class ResultSource {
}
