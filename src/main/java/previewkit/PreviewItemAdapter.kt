/*
 * Shows each MediaItem as a full-size ImageView loaded by Glide. Every created holder is appended
 * to holders, so callers can reach each one, for instance to redraw it through
 * PlayerHolder.refresh. setActive records a flag on the adapter.
 */
package previewkit

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import media.MediaItem

/** A preview page's items; only the active page's holders play. */
class PreviewItemAdapter(val items: List<MediaItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val holders = ArrayList<RecyclerView.ViewHolder>()
    private var active = false

    class PlayerHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun refresh() {
            // Only schedules a redraw of the view; the Glide load is not repeated.
            itemView.invalidate()
        }
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PlayerHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }).also { holders.add(it) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The source falls back in order: localUri, then displayUrl, then url, so an item with
        // only url set loads from url.
        Glide.with(holder.itemView).load(item.localUri ?: item.displayUrl ?: item.url).into(holder.itemView as ImageView)
    }
}
