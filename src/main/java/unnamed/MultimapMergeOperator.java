package unnamed;

import com.google.common.collect.Multimap;

import java.util.function.BinaryOperator;

/**
 * Combiner that puts all entries of the second multimap into the first one and returns the first one.
 */
public final class MultimapMergeOperator implements BinaryOperator {

    public static final MultimapMergeOperator INSTANCE = new MultimapMergeOperator();

    @Override
    public final Object apply(Object self, Object other) {
        Multimap first = (Multimap) self;
        first.putAll((Multimap) other);
        return first;
    }
}
