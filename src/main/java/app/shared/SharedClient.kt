package app.shared

import app.state.FlagStateHolder
import app.storage.ClientConfig

object SharedClient {
    /**
     * Null until the host app assigns it; readers treat null as "no config".
     */
    var config: ClientConfig? = null
    /**
     * lazy is synchronized by default, so every getClient() shares one FlagStateHolder.
     */
    private val lazyClient = lazy {
        FlagStateHolder()
    }

    fun getClient(): FlagStateHolder {
        return lazyClient.value
    }
}
