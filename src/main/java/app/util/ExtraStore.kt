/*
 * Process-wide key-value map; put replaces any value already stored under the key.
 */
package app.util

object ExtraStore {
    val store = HashMap<String, Any>()
    fun put(key: String, value: Any) { store[key] = value }
}
