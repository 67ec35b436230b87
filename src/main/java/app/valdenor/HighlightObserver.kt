package app.valdenor

import androidx.lifecycle.Observer
import lanrovan.model.InsPostUrls
import java.util.concurrent.ConcurrentHashMap

/** Shows the cached highlight reels of the fragment's user in its highlight row. */
class HighlightObserver(private val fragment: StoryHighlightFragment) :
    Observer<ConcurrentHashMap<String, MutableList<InsPostUrls?>>> {

    override fun onChanged(value: ConcurrentHashMap<String, MutableList<InsPostUrls?>>) {
        val reels = fragment.userId?.let { value[it] } ?: return
        fragment.adapter2.highlights.clear()
        fragment.adapter2.highlights.addAll(reels.filterNotNull())
        fragment.adapter2.notifyDataSetChanged()
    }
}
