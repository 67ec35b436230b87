package app.instagram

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
}
