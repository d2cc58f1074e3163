/*
 * Computes the value lying at fraction between startValue and endValue.
 */
package unnamed;

/**
 * 估值器接口
 */
public interface Evaluator<T> {
    T evaluate(float fraction, T startValue, T endValue);
}
