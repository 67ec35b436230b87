/*
 * Value type for one rotary scroll event. equals compares all three fields, and hashCode folds
 * them in the same order.
 */
package rotary

class RotaryScrollEvent(
    val verticalScrollPixels: Float,

    val horizontalScrollPixels: Float,

    val uptimeMillis: Long
) {
    override fun equals(other: Any?): Boolean {
        if (other !is RotaryScrollEvent) return false
        return other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis
    }

    /**
     * Combines the fields with multiplier 31 in the order vertical, horizontal, uptime. Equal
     * events therefore get equal hashes when their float fields are identical.
     */
    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        return result
    }

    override fun toString(): String =
        "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
            "horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis)"
}
