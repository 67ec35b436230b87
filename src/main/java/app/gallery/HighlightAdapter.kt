/*
 * Lists highlight entries as circular cover thumbnails with titles. Each bind stores its entry on
 * the holder so the click handler can reach it.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import lanrovan.model.InsPostUrls
import selnevia.instagram.video.downloader.photo.R
import java.util.ArrayList

class HighlightAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val highlights = ArrayList<InsPostUrls>()

    override fun getItemCount() = highlights.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HighlightViewHolder
        val highlight = highlights[position]
        // The holder keeps the current entry because its click listener is set once and must see
        // whichever item was bound last.
        holder.highlight = highlight
        Glide.with(holder.itemView.context)
            .load(highlight.coverUrl)
            .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
            .into(holder.thumbnail)
        holder.title.text = highlight.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HighlightViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_highlight_item, parent, false))
    }
}
