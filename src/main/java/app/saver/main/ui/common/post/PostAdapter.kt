package app.saver.main.ui.common.post

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.download.core.task.item.PostItem
import selnevia.instagram.video.downloader.photo.R

/** The tracked posts, one row each. */
class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<PostItem>()

    fun updateItems(list: List<PostItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_post, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PostViewHolder).item = items[position]
        holder.tvUrl.text = items[position].data.url
    }
}
