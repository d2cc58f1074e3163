/*
 * Passes each emitted value straight to the wrapped delegate collector.
 */
package unnamed

/**
 * [ValueCollector]的包装类
 */
class FlowCollectorWrapper(@JvmField val delegate: ValueCollector) : ValueCollector {
    public override suspend fun emit(value: Any?) {
        return delegate.emit(value)
    }
}
