package unnamed;

/**
 * Something that keeps extra data of its users under typed keys.
 */
public interface UserDataHolder {

    /** The key of one piece of user data, of type {@code V}. */
    interface Key<V> {
    }
}
