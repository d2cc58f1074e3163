package unnamed;

/**
 * The shared service instance that SharedInstanceHolder hands out.
 */
public class SharedService {
}
