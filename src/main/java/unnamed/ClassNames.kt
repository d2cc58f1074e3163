package unnamed

/** The simple name of [value]'s class. */
fun classNameOf(value: Any): String = value::class.java.simpleName
