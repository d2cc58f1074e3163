package unnamed;

import com.google.common.collect.Multimaps;

import java.util.function.BinaryOperator;

/**
 * Combiner that hands both multimaps to {@link Multimaps#OooOoO0} and returns the first one.
 */
public final class MultimapMergeOperator implements BinaryOperator {

    public static final MultimapMergeOperator INSTANCE = new MultimapMergeOperator();

    @Override
    public final Object apply(Object self, Object other) {
        mf0 first = (mf0) self;
        Multimaps.OooOoO0(first, (mf0) other);
        return first;
    }
}
