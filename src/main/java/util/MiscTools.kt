package util

object MiscTools {
    /** The first maxLength characters of text (all of it when shorter). */
    @JvmStatic
    fun truncate(text: String, maxLength: Int): String =
        if (text.length <= maxLength) text else text.substring(0, maxLength)
}
