/*
 * Shows post nodes as thumbnails, loading each displayUrl with Glide and showing a play badge for
 * video nodes. Each bind records the node in its holder; the photo view's ClickRouter is built
 * with the adapter, the play icon's with the holder.
 */
package app.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickRouter
import com.bumptech.glide.Glide
import lanrovan.model.InsPostDataNode
import selnevia.instagram.video.downloader.photo.R

class AlbumPreviewAdapter(val items: ArrayList<InsPostDataNode>) :
    RecyclerView.Adapter<AlbumPreviewAdapter.AlbumViewHolder>() {

    var clickListener: View.OnClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val node = items[position]
        // Reset on every bind since holders are recycled; reading this lateinit item before the
        // first bind throws.
        holder.item = node

        Glide.with(holder.itemView.context)
            .load(node.displayUrl)
            .placeholder(R.mipmap.ic_album_large)
            .into(holder.photoView)
        holder.photoView.setOnClickListener(ClickRouter(this))
        // Both branches set visibility so a recycled view never keeps the previous node's badge.
        if (node.isVideo) {
            holder.playIcon.visibility = View.VISIBLE
        } else {
            holder.playIcon.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_preview2, parent, false)
        return AlbumViewHolder(view)
    }

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: ImageView = view.findViewById(R.id.photoView)
        val playIcon: ImageView = view.findViewById(R.id.ivPlay)
        lateinit var item: InsPostDataNode

        init {
            // Set once at creation, as the holder stays the same across binds.
            playIcon.setOnClickListener(ClickRouter(this))
        }

        companion object {
            const val DEFAULT_ITEM_TYPE = 0
        }
    }
}
