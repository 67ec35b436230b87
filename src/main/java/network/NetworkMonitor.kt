/*
 * One shared instance holds listeners of any type in a list. Registering the same listener twice
 * keeps two entries, and each unregister call removes one.
 */
package network

/** Holds the listeners told of connectivity changes. */
class NetworkMonitor {
    val listeners = Listeners()

    class Listeners {
        private val items = ArrayList<Any>()

        fun register(listener: Any) = items.add(listener)

        fun unregister(listener: Any) = items.remove(listener)
    }

    companion object {
        private val instance = NetworkMonitor()

        fun getInstance() = instance
    }
}
