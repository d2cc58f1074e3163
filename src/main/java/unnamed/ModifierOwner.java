package unnamed;

/**
 * An element of a Java class of the program model that carries modifiers (visibility, abstract, final, static).
 */
public interface ModifierOwner {
}
