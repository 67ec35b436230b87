package settings

import androidx.lifecycle.MutableLiveData
import app.shared.SharedClient
import lanrovan.model.InsUserProfile

/**
 * App settings state. featureEnabled follows the shared client's login flag.
 */
object SettingsStore {
    val featureEnabled = MutableLiveData<Boolean>()

    /** Tags and users kept from earlier searches; the search page shows them while idle. */
    val cachedTags = MutableLiveData<List<String>>()
    val cachedUsers = MutableLiveData<List<InsUserProfile>>()

    /** Trending switches of the home screen: any change of [trendingStatus] re-reads
     * [trendingConfigData], whose true value shows the task view. */
    val trendingStatus = MutableLiveData<Boolean>()
    val trendingConfigData = MutableLiveData<Boolean>()

    fun isFeatureEnabled(): Boolean = SharedClient.getClient().cached
}
