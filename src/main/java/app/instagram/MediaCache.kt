package app.instagram

import android.content.Context
import lanrovan.model.InsPostDataNode
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/** Media nodes keyed by URL, either a single node or a list of nodes. */
object MediaCache {
    val mediaByUrl = ConcurrentHashMap<String, InsPostDataNode>()
    val mediaListByUrl = ConcurrentHashMap<String, ArrayList<InsPostDataNode>>()

    /**
     * Checks both maps, since a URL may hold a single node or a list.
     */
    fun isCached(url: String): Boolean =
        mediaByUrl.containsKey(url) || mediaListByUrl.containsKey(url)

    /**
     * The play counter of the media at url. Guess from BatchViewHolder's one call: plays are
     * counted per module in the "common_sp" preferences.
     */
    fun get(url: String?): PlayCounter = PlayCounter(url)

    class PlayCounter(val url: String?) {
        fun increasePlayCount(context: Context, module: String) {
            val prefs = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            val key = "play_count_$module"
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
        }
    }
}
