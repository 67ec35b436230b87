package previewkit

import task.DownloadTask2

/** Gives the multi preview its tasks, loaded once and kept in [items], and the first page. */
abstract class PreviewLoadFactory {
    var items: List<DownloadTask2>? = null

    abstract fun loadItems(): List<DownloadTask2>?

    open fun startIndex() = 0

    fun load() = items ?: loadItems()
}
