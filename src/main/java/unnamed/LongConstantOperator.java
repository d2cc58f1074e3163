/*
 * A LongUnaryOperator that yields its fixed value for any operand, after passing both the value
 * and the operand to AtomicLongMap.valueAfterPut.
 */
package unnamed;

import java.util.function.LongUnaryOperator;

public final class LongConstantOperator implements LongUnaryOperator {

    public final long value;

    public LongConstantOperator(long value) {
        this.value = value;
    }

    @Override
    public final long applyAsLong(long ignored) {
        long ret = value;
        AtomicLongMap.valueAfterPut(ret, ignored);
        return ret;
    }

}
