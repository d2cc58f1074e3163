package unnamed;

/**
 * What a type reference names: a class or a type parameter.
 */
public interface TypeClassifier {
}
