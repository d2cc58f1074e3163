package unnamed;

import com.google.common.collect.Tables;

import java.util.function.BinaryOperator;

public final class ThrowingBinaryOperator implements BinaryOperator {

    public static final ThrowingBinaryOperator INSTANCE = new ThrowingBinaryOperator();

    @Override
    public final Object apply(Object left, Object right) {
        Tables.OooO0Oo(left, right);
        throw null;
    }

}
