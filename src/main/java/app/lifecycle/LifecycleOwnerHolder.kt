/*
 * Provides a LifecycleOwner whose lifecycle is moved to STARTED during construction, so observers
 * added later are brought up to onStart.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class LifecycleOwnerHolder : LifecycleOwner {
    private val lifecycleHolder by lazy {
        LifecycleRegistry(this)
    }

    init {
        lifecycleHolder.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override val lifecycle: Lifecycle
        get() {
            return lifecycleHolder
        }
}
