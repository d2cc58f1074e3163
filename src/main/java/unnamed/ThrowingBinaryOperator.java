package unnamed;

import java.util.function.BinaryOperator;

public final class ThrowingBinaryOperator implements BinaryOperator {

    public static final ThrowingBinaryOperator INSTANCE = new ThrowingBinaryOperator();

    @Override
    public final Object apply(Object left, Object right) {
        // the merge of two values for one cell (Guava's Tables collector): a conflict
        throw new IllegalStateException("Conflicting values " + left + " and " + right);
    }

}
