package unnamed;

/**
 * The annotations of a declaration; {@link #EMPTY} holds none.
 */
public interface AnnotationSet {

    /**
     * Returns itself as its own type annotations, so asking the empty set for them never yields
     * anything but the empty set.
     */
    AnnotationSet EMPTY = new AnnotationSet() {
        @Override
        public AnnotationSet getTypeAnnotations() {
            return this;
        }
    };

    /** The annotations that apply to the declaration's type. */
    AnnotationSet getTypeAnnotations();
}
