package app.storagelisteners

/**
 * Listeners registered for activity lifecycle callbacks; TaskRunnable kind 6 removes one.
 */
class ListenerRegistry {
    private val listeners = HashSet<Any?>()

    fun remove(listener: Any?) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    companion object {
        @JvmStatic
        val instance = ListenerRegistry()
    }
}
