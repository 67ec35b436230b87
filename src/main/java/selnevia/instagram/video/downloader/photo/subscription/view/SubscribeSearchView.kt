/*
 * Shows subscriber search results as a list with a progress indicator. The layout is inflated in
 * the constructor, further setup is posted to run later, and the adapter is created lazily by
 * AdapterInit.factory. Callers show the progress bar themselves, as
 * SubscribeActivity.searchSubscribers does, and then either clear or replace the results; both
 * paths hide it again.
 */
package selnevia.instagram.video.downloader.photo.subscription.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import core.data.remote.model.bean.search.SubscriberItem

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.subscribe.adapter.SubscribeSearchAdapter
import selnevia.instagram.video.downloader.photo.subscribe.search.AdapterInit
import selnevia.instagram.video.downloader.photo.subscribe.search.SearchLayoutRunnable

class SubscribeSearchView : ConstraintLayout {

    private val adapter: SubscribeSearchAdapter by lazy(AdapterInit.factory)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_subscribe_search_list, this)
        post(SearchLayoutRunnable(this))
    }

    fun clearResults() {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.visibility = View.GONE
        with(adapter) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole list rather than appending to it. An empty searchResult ends in the same
     * state as clearResults.
     */
    fun setData(searchResult: List<SubscriberItem>) {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.visibility = View.GONE
        with(adapter) {
            items.clear()
            items.addAll(searchResult)
            notifyDataSetChanged()
        }
    }
}
