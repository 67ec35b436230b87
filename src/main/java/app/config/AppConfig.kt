package app.config

import androidx.lifecycle.MutableLiveData

/**
 * App-wide screen states shared by the view models: [blockingState] (the no-result hint of the
 * search waits while it is true), [enabled] (HomeViewModel's trending config flag) and
 * [networkAvailable] (false once the network is known to be down; null while unknown).
 */
class AppConfig private constructor() {
    val blockingState = MutableLiveData<Boolean>()
    val enabled = MutableLiveData<Boolean>()
    val networkAvailable = MutableLiveData<Boolean>()

    companion object {
        private val config by lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = config
    }
}
