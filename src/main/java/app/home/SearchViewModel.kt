/*
 * Holds the state of a search screen. A search sends an HTTP request on a background thread,
 * parses the response into tags and user profiles, and publishes them through LiveData. Before any
 * search, the tag and user lists mirror the first eight cached entries from SettingsStore. The
 * no-result, no-users and no-tags flags are recomputed whenever any LiveData they read changes, so
 * they always follow searchState, selectedTab, the two lists and the app's blocking state. A
 * generation counter lets only the latest search write its results.
 */
package app.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AppConfig
import runner.RequestRunner
import network.HttpRequests
import lanrovan.model.InsUserProfile
import app.scrape.SearchParser
import lanrovan.search.SearchResult
import settings.SettingsStore
import app.util.ObserverAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.min
import java.util.concurrent.atomic.AtomicInteger

class SearchViewModel : ViewModel() {
    // 0 = idle, 1 = searching, 2 = search finished
    var searchState = MutableLiveData(0)
    /**
     * Each search increments this counter, and a request that finishes after a newer search has
     * started is dropped, so a slow older response cannot overwrite newer results.
     */
    private val searchGeneration = AtomicInteger(0)
    /**
     * Tab 0 is the users tab and tab 1 is the tags tab, as read by updateNoUsers and updateNoTags.
     */
    val selectedTab = MutableLiveData(0)
    val tags = MediatorLiveData<List<String>>()
    val users = MediatorLiveData<List<InsUserProfile>>()
    val showNoResult = MediatorLiveData<Boolean>()
    val showNoUsers = MediatorLiveData<Boolean>()
    val showNoTags = MediatorLiveData<Boolean>()
    val hasTags = MediatorLiveData<Boolean>()
    val hasUsers = MediatorLiveData<Boolean>()

    companion object {
        @JvmStatic
        fun updateNoResult(vm: SearchViewModel) {
            // True only when the app is not blocked, the search has finished (state 2), and both
            // lists are null or empty; postValue lets this run from any thread.
            val shouldShow = AppConfig.getInstance().blockingState.value != true && vm.searchState.value == 2 &&
                vm.tags.value.isNullOrEmpty() && vm.users.value.isNullOrEmpty()
            vm.showNoResult.postValue(shouldShow)
        }

        @JvmStatic
        fun updateNoUsers(vm: SearchViewModel) {
            val shouldShow = vm.selectedTab.value == 0 && vm.users.value.isNullOrEmpty() && vm.searchState.value == 2
            vm.showNoUsers.postValue(shouldShow)
        }

        @JvmStatic
        fun updateNoTags(vm: SearchViewModel) {
            val shouldShow = vm.selectedTab.value == 1 && vm.tags.value.isNullOrEmpty() && vm.searchState.value == 2
            vm.showNoTags.postValue(shouldShow)
        }
    }

    init {
        tags.addSource(SettingsStore.cachedTags, ObserverAdapter({ _: Any? ->
            if (searchState.value == 0) {
                val list = SettingsStore.cachedTags.value ?: emptyList()
                tags.postValue(list.subList(0, min(list.size, 8)))
                hasTags.postValue(true)
                hasUsers.postValue(true)
            }
        }, 6))
        users.addSource(SettingsStore.cachedUsers, ObserverAdapter({ _: Any? ->
            if (searchState.value == 0) {
                val list = SettingsStore.cachedUsers.value ?: emptyList()
                users.postValue(list.subList(0, min(list.size, 8)))
            }
        }, 6))
        // Each flag is registered on every LiveData its condition reads, so a change in any one of
        // them triggers a recomputation.
        showNoResult.addSource(AppConfig.getInstance().blockingState, ObserverAdapter({ _: Any? ->
            updateNoResult(this)
        }, 6))
        showNoResult.addSource(searchState, ObserverAdapter({ _: Any? -> updateNoResult(this) }, 6))
        showNoUsers.addSource(selectedTab, ObserverAdapter({ _: Any? -> updateNoUsers(this) }, 6))
        showNoUsers.addSource(users, ObserverAdapter({ _: Any? -> updateNoUsers(this) }, 6))
        showNoUsers.addSource(searchState, ObserverAdapter({ _: Any? -> updateNoUsers(this) }, 6))
        showNoTags.addSource(selectedTab, ObserverAdapter({ _: Any? -> updateNoTags(this) }, 6))
        showNoTags.addSource(tags, ObserverAdapter({ _: Any? -> updateNoTags(this) }, 6))
        showNoTags.addSource(searchState, ObserverAdapter({ _: Any? -> updateNoTags(this) }, 6))
    }

    fun search(word: String) {
        // An empty word starts no request and leaves the current state and lists as they are.
        if (word.isEmpty()) return
        val generation = searchGeneration.incrementAndGet()
        // Clears the lists and flags so the UI shows a searching state until the response arrives.
        searchState.postValue(1)
        tags.postValue(emptyList())
        users.postValue(emptyList())
        hasUsers.postValue(false)
        hasTags.postValue(false)
        GlobalScope.launch(Dispatchers.IO) {
            // The word is inserted into the URL path as given, and the response is parsed by
            // SearchParser on the IO dispatcher.
            val result = RequestRunner(1).execute(
                HttpRequests.buildRequest("https://www.picuki.com/search/$word", null),
                SearchParser
            )
            // A newer search has bumped the counter, so this stale result is discarded and writes
            // nothing.
            if (generation != searchGeneration.get()) return@launch
            // Null data publishes empty lists and false flags, and the state still moves to
            // finished.
            val data = result.data as SearchResult?
            val tagResult = data?.tags
            tags.postValue(tagResult ?: ArrayList())
            hasTags.postValue(!tagResult.isNullOrEmpty())
            val userResult = data?.profiles
            users.postValue(userResult ?: ArrayList())
            hasUsers.postValue(!userResult.isNullOrEmpty())
            // Moving to state 2 triggers the recomputation of the no-result, no-users and no-tags
            // flags through their searchState sources.
            searchState.postValue(2)
        }
    }
}
