package app.ads3

/**
 * Extends LifecycleAdController and adds only a disable() operation.
 */
interface AdController : LifecycleAdController {
    fun disable()
}
