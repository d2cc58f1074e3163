package unnamed

/**
 * 字符范围
 */
public open class CharProgression(start: Char, endInclusive: Char, step: Int)
    : Iterable<Char> {

    public val first: Char

    public val last: Char

    public val step: Int

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        this.first = start
        this.last = ProgressionUtil.lastInRange(start.toInt(), endInclusive.toInt(), step).toChar()
        this.step = step
    }

    /**
     * Iterator for iterating over this progression, which is a new instance of [CharIterator]
     * created by [CharProgressionIterator] constructor.
     */
    public override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun equals(other: Any?): Boolean =
        other is CharProgression && (isEmpty() && other.isEmpty() ||
                first == other.first &&
                last == other.last &&
                step == other.step)

    override fun hashCode(): Int =
        if (isEmpty()) -1
        else (31 * (31 * first.toInt() + last.toInt()) + step)

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /**
         * Creates CharProgression within the specified bounds of a character range including [start] and [endInclusive] values
         * with the given [step].
         */
        public fun create(start: Char, endInclusive: Char, step: Int): CharProgression =
                CharProgression(start, endInclusive, step)
    }
}
