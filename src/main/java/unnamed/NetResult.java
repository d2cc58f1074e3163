package unnamed;

/** The result of a network request, handed to a {@link ResultListener}. */
public class NetResult {
}
