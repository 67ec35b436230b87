package ci

import androidx.lifecycle.MutableLiveData
import lanrovan.model.InsPostData
import lanrovan.model.InsPostUrls
import network.ParseResult
import java.util.concurrent.ConcurrentHashMap

/** Stories and highlight reels fetched per user id, shared by the story screens. */
object StoryCache {
    /** Highlight reels by user id. */
    val highlightCache = MutableLiveData<ConcurrentHashMap<String, MutableList<InsPostUrls?>>>()

    /** Story fetch results by user id. */
    val storyCache = MutableLiveData<ConcurrentHashMap<String, ParseResult<InsPostData>>>()

    /** currentTimeMillis of the last highlight fetch that found reels; 0 forces a refetch. */
    @Volatile
    var lastFetch: Long = 0L
}
