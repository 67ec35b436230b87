/*
 * Callback the trending adapter invokes with a tapped row's model.
 */
package app.trending.ui

import selnevia.instagram.video.downloader.photo.data.InsTrendingModel

interface TrendingClickListener {
    fun onTrendingItemClick(model: InsTrendingModel)
}
