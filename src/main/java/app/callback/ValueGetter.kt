package app.callback

/**
 * A value of type [V] that can be read without arguments.
 */
interface ValueGetter<out V> {
    fun get(): V
}
