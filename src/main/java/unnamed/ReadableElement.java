package unnamed;

/**
 * An element that can be read (an annotation argument, say); {@link ReadableValue} gives its value.
 */
public interface ReadableElement {
}
