package unnamed

import kotlin.jvm.internal.FunctionBase

/**
 * 两个参数的函数
 */
interface BinaryFunction<P1, P2, out R> : FunctionBase<R> {
    /**
     * Calls this function with the given arguments and returns its result.
     */
    public operator fun invoke(p1: P1, p2: P2): R
}
