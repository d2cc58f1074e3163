/*
 * Declares a constant value that wraps a Double and reports the module's built-in double type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as DefaultNode
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType as DataStream

class DoubleConstantValue(value: Double) : ConstantValue<Double>(value) {

    override fun getType(module: DefaultNode): DataStream = module.builtIns.doubleType

    override fun toString(): String = "$value.toDouble()"
}
