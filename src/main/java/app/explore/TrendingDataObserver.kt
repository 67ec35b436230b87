/*
 * Submits each non-null trending list to the fragment's adapter; a null emission leaves the shown
 * list unchanged.
 */
package app.explore

import selnevia.instagram.video.downloader.photo.data.InsTrendingModel

class TrendingDataObserver(
    private val fragment: TrendingFragment
) : Function1<List<InsTrendingModel>?, Unit> {
    override fun invoke(list: List<InsTrendingModel>?) {
        if (list != null) {
            fragment.adapter.submitList(list)
        }
    }
}
