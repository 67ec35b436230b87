package app.numbers

/** Small number helpers used by the ad timers. */
object NumberUtils {
    /** [value], or [minimum] when value is below it. */
    fun atLeast(value: Long, minimum: Long): Long = if (value < minimum) minimum else value
}
