package settings

import androidx.lifecycle.MutableLiveData
import app.instagram.SavedPageService
import app.shared.SharedClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lanrovan.model.InsPageData
import lanrovan.model.InsUserProfile
import login.LoginState
import network.ParseResult

/**
 * App settings state. featureEnabled follows the shared client's login flag.
 */
object SettingsStore {
    val featureEnabled = MutableLiveData<Boolean>()

    /** Told when the logged-in user changes (the tracked-posts list reloads). */
    val userUpdateEvent = MutableLiveData<Boolean>()

    /** Tags and users kept from earlier searches; the search page shows them while idle. */
    val cachedTags = MutableLiveData<List<String>>()
    val cachedUsers = MutableLiveData<List<InsUserProfile>>()

    /** The "show my saved media" switch of the settings page (common_sp "show_my_saved_media"). */
    val showMySavedMedia = MutableLiveData<Boolean>()

    /** The same switch, as the home screen reads it: its true value shows the collect tab. */
    val trendingConfigData get() = showMySavedMedia

    /** The last fetched first page of the logged-in user's saved posts (code 3305: none saved). */
    val savedPageCache = MutableLiveData<ParseResult<InsPageData>>()

    /** Fetches the first page of the logged-in user's saved posts again into [savedPageCache];
     * nothing is fetched without a logged-in user id. */
    fun handleSavedMediaClick() {
        val userId = LoginState.getCollectionId()
        if (userId.isNullOrEmpty()) return
        GlobalScope.launch(Dispatchers.IO) {
            savedPageCache.postValue(SavedPageService.fetchSavedPage(userId, LoginState.getSession(), null, null))
        }
    }

    fun isFeatureEnabled(): Boolean = SharedClient.getClient().cached
}
