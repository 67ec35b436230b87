/*
 * Internal factory that returns an ImmutableMap through a delegated call.
 */
package immutable

internal fun <K, V> emptyPersistentMap(): ImmutableMap<K, V> =
    f0.d_2.b()
