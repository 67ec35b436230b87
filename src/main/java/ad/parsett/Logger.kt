package ad.parsett

import app.soldedex.SoldeDex
import lanrovan.model.InsPostData
import kotlin.concurrent.thread

/**
 * Explore helpers: fetching the popular (explore grid) posts and the caption text reported with
 * explore clicks.
 */
object Logger {

    /**
     * Fetches the explore grid on a background thread and hands the posts to callback on that
     * thread; a failed fetch gives an empty list.
     */
    fun reportInsPopularPost(callback: (List<InsPostData>) -> Unit) {
        thread {
            callback(SoldeDex.fetchExploreGrid("link_download") ?: emptyList())
        }
    }

    /** The first maxWords words of the caption's first line, or null without a caption. */
    fun fetchCaptionFirstLine(caption: String?, maxWords: Int): String? {
        if (caption == null) return null
        val firstLine = caption.trim().lineSequence().firstOrNull() ?: return null
        return firstLine.split(Regex("\\s+")).filter { it.isNotEmpty() }.take(maxWords).joinToString(" ")
    }
}
