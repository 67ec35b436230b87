package immutable

interface ImmutableList<out E> : List<E> {

    /**
     * An implementation of the [ImmutableList] interface that delegates all the read methods to [source].
     *
     * @param source The source list
     * @param offset At what index to start the subList
     * @param toIndex At what index to end the sublist
     */
    class SubList<out E>(
        private val source: ImmutableList<E>,
        private val offset: Int,
        toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        /**
         * Set once in init to toIndex minus offset, e.g. offset 2 and toIndex 5 give 3.
         */
        override val size: Int

        init {

            IndexChecks.checkRangeIndexes(offset, toIndex, source.size)
            size = toIndex - offset
        }

        override fun get(index: Int): E {

            IndexChecks.checkElementIndex(index, size)
            // The index is shifted into the source, so index 0 reads source[offset].
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int, ): List<E> {
            
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Wraps the original source again instead of nesting: offset 2 with subList(1, 3)
            // reads source from 3 up to 5.
            return SubList(source, fromIndex + offset, offset + toIndex)
        }
    }
}
