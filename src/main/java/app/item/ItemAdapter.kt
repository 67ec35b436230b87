/*
 * Feeds the explore grid from a list of ItemModel. getItemViewType splits rows by isLoadMore,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sizes and fills the post
 * cells. Each post cell gets one ClickHandler, built once with its holder and this adapter.
 * Because that holder is reused, every bind resets its item field so it always carries the model
 * it currently shows. New lists arrive through submitList and are compared with ItemDiff;
 * refreshItem redraws a single cell without a new list.
 */
package app.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.click2.ClickHandler
import com.bumptech.glide.Glide
import selnevia.instagram.video.downloader.photo.R

/**
 * Explore grid adapter: post cells plus the loading row. A click on a post cell goes through
 * ClickHandler to [onItemAction].
 */
class ItemAdapter(
    private val context: Context,
    @JvmField val onItemAction: (ItemModel) -> Unit
) : ListAdapter<ItemModel, RecyclerView.ViewHolder>(ItemDiff()) {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField var item: ItemModel? = null
        val thumbView: ImageView = itemView.findViewById(R.id.iv_explore_thumb)
        val typeView: ImageView = itemView.findViewById(R.id.iv_explore_type)
        val starView: TextView = itemView.findViewById(R.id.tv_explore_star)

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Two rows are the same item when the loading-row flag and postId both match. Posts with empty
     * or missing nodes all get a null id and so count as the same item. Contents are equal only
     * for the same instance, so a new model for the same post is always rebound.
     */
    class ItemDiff : DiffUtil.ItemCallback<ItemModel>() {
        override fun areItemsTheSame(oldItem: ItemModel, newItem: ItemModel): Boolean =
            oldItem.isLoadMore == newItem.isLoadMore && oldItem.postId() == newItem.postId()

        override fun areContentsTheSame(oldItem: ItemModel, newItem: ItemModel): Boolean =
            oldItem === newItem
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isLoadMore) TYPE_LOAD_MORE else TYPE_POST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_LOAD_MORE) {
            LoadMoreViewHolder(inflater.inflate(R.layout.item_explore_load_more, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.item_explore_grid, parent, false)).also {
                it.itemView.setOnClickListener(ClickHandler(it, this))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        val params = holder.itemView.layoutParams
        if (holder is LoadMoreViewHolder) {
            // The loading row spans both columns.
            if (params is StaggeredGridLayoutManager.LayoutParams) params.isFullSpan = true
            return
        }
        holder as ItemViewHolder
        holder.item = model
        // A cell is half the screen wide; posts marked to use two spaces are twice as tall.
        val cellSize = context.resources.displayMetrics.widthPixels / 2
        params.height = if (model.postData?.isUseTwoSpace == true) cellSize * 2 else cellSize
        holder.itemView.layoutParams = params
        Glide.with(holder.thumbView)
            .load(model.postData?.basicInfo?.displayUrl as String?)
            .placeholder(R.mipmap.pic_album2)
            .centerCrop()
            .into(holder.thumbView)
        // A post with more than one node gets the album label even when some nodes are videos;
        // three nodes, for example, give label_pic. Otherwise a lone video gets the video label,
        // and any other post has its label cleared so a recycled cell drops the old one.
        val nodeCount = model.postData?.nodes?.size ?: 0
        when {
            nodeCount > 1 -> holder.typeView.setImageResource(R.mipmap.label_pic)
            model.isVideo() -> holder.typeView.setImageResource(R.mipmap.label_video)
            else -> holder.typeView.setImageDrawable(null)
        }
        holder.starView.text = model.star()
    }

    /** Redraws the cell of [item], e.g. after its download task changed. */
    fun refreshItem(item: ItemModel) {
        // ItemModel does not override equals, so indexOf finds only the same instance. A model
        // that is not in currentList gives -1, and nothing is redrawn.
        val index = currentList.indexOf(item)
        if (index >= 0) notifyItemChanged(index)
    }

    companion object {
        const val TYPE_POST = 0
        const val TYPE_LOAD_MORE = 1
    }
}
