package unnamed

class DoubleConstantValue(value: Double) : ConstantValue<Double>(value) {

    override fun getType(module: DefaultNode): DataStream = module.builtIns.doubleType

    override fun toString(): String = "$value.toDouble()"
}
