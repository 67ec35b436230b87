package util

object ArrayUtils {
    /** A new mutable list holding the given items. */
    @JvmStatic
    fun <T> toList(vararg items: T): ArrayList<T> = arrayListOf(*items)
}
