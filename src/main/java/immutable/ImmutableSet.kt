/*
 * Read-only set type with covariant elements; it adds nothing to Set.
 */
package immutable

interface ImmutableSet<out E> : Set<E>
