/*
 * Hands search results to the subscribe screen's search view. The task runs as a suspend function
 * given a coroutine scope. It builds its result list, then switches to the main dispatcher to pass
 * the list to the view.
 */
package selnevia.instagram.video.downloader.photo.subscribe

import core.data.remote.model.bean.search.SubscriberItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.subscription.SubscribeActivity
import selnevia.instagram.video.downloader.photo.subscription.view.SubscribeSearchView

/** Searches accounts for [query] and shows them; this version has no account search, so none is found. */
class SubscribeSearchTask(val activity: SubscribeActivity, val query: String, val cursor: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val results = ArrayList<SubscriberItem>()
        // View access has to happen on the main thread. If the activity has no rvSearch view, the
        // ?. call skips setData.
        withContext(Dispatchers.Main) {
            activity.findViewById<SubscribeSearchView>(R.id.rvSearch)?.setData(results)
        }
    }
}
