package app.callback

/**
 * A value of type [V] read from a host object of type [T]; it can be invoked with the host
 * and exposes an [Accessor] function
 */
interface PropertyAccessor<T,V>:ValueGetter<V>,Function1<T,V>{

    /**
     * The returned Accessor can be called with a host of type T, or with varargs.
     */
    fun accessor():Accessor<T,V>


    /**
     * Reads the value from [target]
     */
    operator fun get(target:T):V

    /**
     * An accessor function for a reference
     */
    interface Accessor<T,V>:CombinedVarargFunction<V>,Function1<T,V>

}
