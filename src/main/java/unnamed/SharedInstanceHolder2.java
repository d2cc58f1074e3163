/*
 * Holds one ConfigFlags created when the class initializes and returns that same object on every
 * call.
 */
package unnamed;

public final class SharedInstanceHolder2
{
    private static ConfigFlags instance = new ConfigFlags((byte) 0);

    public static ConfigFlags getInstance()
    {
        return instance;
    }
}
