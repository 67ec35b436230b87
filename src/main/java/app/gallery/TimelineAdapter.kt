/*
 * Shows a list of InsPostEdge nodes as rounded, center-cropped thumbnails, each with a label
 * telling video from picture. setItems replaces the whole list and refreshes every row. The image
 * is loaded only when k_2.j(context) returns false.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import lanrovan.model.InsPostEdge
import selnevia.instagram.video.downloader.photo.R
import java.util.ArrayList

class TimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val nodes = ArrayList<InsPostEdge>()

    override fun getItemCount() = nodes.size

    /**
     * The caller's list is copied into nodes, so later changes to that list do not reach the
     * adapter.
     */
    fun setItems(items: List<InsPostEdge>) {
        nodes.clear()
        nodes.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ThumbnailViewHolder
        val node = nodes[position]
        val view: View = holder.thumbnail
        val context = view.context
        // Glide.with(view) ties the request to that view.
        val glideManager = if (!k_2.j(context)) Glide.with(view) else null
        // 6dp in pixels
        val radius = (holder.itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt()
        // The load source is node.shortcode, and the placeholder shows until it resolves.
        glideManager?.load(node.shortcode)
            ?.placeholder(R.mipmap.pic_album2)
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
            ?.into(holder.thumbnail)
        // The label is always set, even when the image load is skipped, so a recycled cell never
        // keeps the wrong badge.
        holder.label.setImageResource(if (node.isVideo) R.mipmap.label_video else R.mipmap.label_pic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThumbnailViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_saved_media, parent, false)
        )
    }
}
