/*
 * Read-only list type whose change operations each return a PersistentList instead of mutating in
 * place. @UnsafeVariance lets the covariant E appear as a parameter type. Builder is a
 * MutableList; build() turns its contents into a PersistentList.
 */
package immutable

interface PersistentList<out E> : ImmutableList<E> {

    fun removeAllMatching(predicate: (E) -> Boolean): PersistentList<E>

    fun addAt(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun add(element: @UnsafeVariance E): PersistentList<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun builder(): Builder<@UnsafeVariance E>

    fun remove(element: @UnsafeVariance E): PersistentList<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    operator fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    interface Builder<E> : MutableList<E> {
        /**
         * Builds the persistent list from this builder.
         */
        fun build(): PersistentList<E>
    }
}
