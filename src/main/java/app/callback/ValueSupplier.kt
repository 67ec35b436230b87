package app.callback

/**
 * A [ValueGetter] whose value can also be obtained by invoking it without arguments
 */
interface ValueSupplier<V>:ValueGetter<V>,Function0<V> {
    /**
     * Redeclares get with the same V that the no-argument invoke returns.
     */
    override fun get(): V
}
