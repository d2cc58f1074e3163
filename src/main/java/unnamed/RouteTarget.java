package unnamed;

/**
 * A page a web bridge route leads to, kept by PendingRoute until it is opened.
 */
public class RouteTarget {
}
