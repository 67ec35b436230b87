package selnevia.instagram.video.downloader.photo.subscribe.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.subscription.view.SubscribeSearchView

/** Sets up the search view's result list once it is inflated. */
class SearchLayoutRunnable(val view: SubscribeSearchView) : Runnable {
    override fun run() {
        view.findViewById<RecyclerView>(R.id.rvSearchList)?.layoutManager = LinearLayoutManager(view.context)
    }
}
