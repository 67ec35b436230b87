package app.shared

import app.state.FlagStateHolder
import app.storage.ClientConfig

object SharedClient {
    /**
     * Must be assigned before the first read, or lateinit access throws.
     */
    lateinit var config: ClientConfig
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
