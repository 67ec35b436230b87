package app.state

import androidx.lifecycle.MutableLiveData
import app.shared.SharedClient

class FlagStateHolder {

    var cached: Boolean

    val liveState: MutableLiveData<Boolean>

    init {
        cached = SharedClient.config?.isEnabled() ?: false
        // Starts false whatever the cached flag holds, so only later changes post a value.
        liveState = MutableLiveData(false)
    }

    /**
     * Re-reads the shared flag and posts `true` to [liveState] when it changed.
     * @return Whether the flag changed
     */
    @Synchronized
    fun refreshState(): Boolean {
        val old = cached
        val new = SharedClient.config?.isEnabled() ?: false
        // A missing config counts as false.
        val toggled = new != old

        if (toggled) {
            cached = new
            liveState.postValue(true)
        }

        return toggled
    }
}
