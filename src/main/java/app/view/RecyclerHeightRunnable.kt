package app.view

import selnevia.instagram.video.downloader.photo.view.view.MySavedMediaView

/**
 * Sizes the saved-media grid to [rows] rows of square cells, three to a row, once the list has
 * been laid out and its width is known.
 */
class RecyclerHeightRunnable(private val view: MySavedMediaView, private val rows: Int) : Runnable {
    override fun run() {
        val recyclerView = view.binding.rvItems
        val layoutParams = recyclerView.layoutParams ?: return
        layoutParams.height = rows * (recyclerView.width / 3)
        recyclerView.layoutParams = layoutParams
    }
}
