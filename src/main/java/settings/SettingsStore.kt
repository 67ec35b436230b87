package settings

import androidx.lifecycle.MutableLiveData
import app.shared.SharedClient

/**
 * App settings state. featureEnabled follows the shared client's login flag.
 */
object SettingsStore {
    val featureEnabled = MutableLiveData<Boolean>()

    fun isFeatureEnabled(): Boolean = SharedClient.getClient().cached
}
