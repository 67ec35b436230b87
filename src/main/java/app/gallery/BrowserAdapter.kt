/*
 * Shows the media items of a BrowserMediaBean as a selectable grid. submitList hands the list to
 * ListAdapter for diffing and also keeps its own list of the incomplete items. Selection counts
 * and select-all work only on that incomplete list, and the select-all result is posted to
 * selectionCount. Binding shows a check icon for complete items and a checkbox wired to
 * CheckedChangeListener for the rest.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickRouter
import app.click2.CheckedChangeListener
import logging.AppLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean
import java.util.LinkedList

class BrowserAdapter : ListAdapter<BrowserMediaBean.MediaItemData, RecyclerView.ViewHolder>(
    MediaItemDiffCallback()
) {

    /**
     * This is read only to decide the video icon, and a non-null sourceUrl marks every item as
     * video.
     */
    var mediaBean: BrowserMediaBean? = null

    /**
     * setValue is used to update it, so switchSelectAll must run on the main thread.
     */
    val selectionCount = MutableLiveData<Int>()
    /**
     * It holds the same item objects as the list, so toggling isSelect here changes what binding
     * shows.
     */
    val incompleteItems = LinkedList<BrowserMediaBean.MediaItemData>()
    val requestOptions: RequestOptions = RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    override fun submitList(list: List<BrowserMediaBean.MediaItemData>?) {
        // The diff runs asynchronously, but incompleteItems is rebuilt right away from the list
        // that was passed in.
        super.submitList(list)
        // Keep the items that are not complete yet
        incompleteItems.clear()
        list!!.forEach {
            if (!it.isComplete) {
                incompleteItems += it
            }
        }
    }

    fun getIncompleteCount() = incompleteItems.size

    fun getSelectedCount(): Int {
        var count = 0
        incompleteItems.forEach {
            if (it.isSelect) {
                count++
            }
        }
        // Only incomplete items are counted, since complete items have no checkbox.
        return count
    }

    /**
     * Selects every incomplete item, or clears them all when every one is already selected, and
     * posts the new count to [selectionCount].
     */
    fun switchSelectAll() {
        // With 3 incomplete items and 2 selected, select is true and all become selected for a
        // count of 3; with 3 of 3 selected, all clear to 0; with none incomplete, 0 equals 0 so
        // nothing changes.
        val select = getSelectedCount() != getIncompleteCount()
        incompleteItems.forEach { it.isSelect = select }
        // A full refresh is needed because the diff compares only displayUrl and would not rebind
        // checkbox changes.
        notifyDataSetChanged()
        selectionCount.value = getSelectedCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BrowserViewHolder
        val data = currentList[position]
        AppLogger.log(BrowserBindLog(data))

        // The listener is cleared first so that setting isChecked on a recycled view does not fire
        // the previous item's listener.
        holder.selectBox.setOnCheckedChangeListener(null)

        if (data.isComplete) {
            holder.completeIcon.isVisible = true
            holder.selectBox.isVisible = false

        } else {
            holder.completeIcon.isGone = true
            holder.selectBox.isVisible = true
            holder.selectBox.isChecked = data.isSelect
        }

        // The image source is displayUrl first, then videoUrl; with neither, the view is cleared
        // so a recycled holder does not keep its old image.
        data.displayUrl?.let {
            Glide.with(holder.itemView.context)
                .load(data.displayUrl)
                .apply(requestOptions)
                .into(holder.imageView)
        } ?: run {
            data.videoUrl?.let {
                Glide.with(holder.itemView.context)
                    .load(data.videoUrl)
                    .apply(requestOptions)
                    .into(holder.imageView)
            } ?: run {
                Glide.with(holder.itemView.context).clear(holder.imageView)
            }
        }

        holder.videoIcon.isVisible =
            (mediaBean?.sourceUrl != null) || (data.videoUrl != null)

        holder.itemView.setOnClickListener(ClickRouter(holder))

        if (!data.isComplete) {
            // Complete items get no listener, which together with the clearing above leaves their
            // hidden checkbox inert.
            holder.selectBox.setOnCheckedChangeListener(CheckedChangeListener(data, this))
        }
    }

    inner class BrowserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var completeIcon = view.findViewById<AppCompatImageView>(R.id.ivComplete)
        var imageView = view.findViewById<AppCompatImageView>(R.id.ivImg)
        var videoIcon = view.findViewById<AppCompatImageView>(R.id.ivVideo)
        var selectBox = view.findViewById<AppCompatCheckBox>(R.id.cbSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_select_dialog, parent, false)
        return BrowserViewHolder(view)
    }

    class MediaItemDiffCallback : DiffUtil.ItemCallback<BrowserMediaBean.MediaItemData>() {

        override fun areItemsTheSame(
            oldItem: BrowserMediaBean.MediaItemData,
            newItem: BrowserMediaBean.MediaItemData,
        ): Boolean {
            // Identity is delegated to MediaItemData.isSame.
            return oldItem.isSame(newItem)
        }

        override fun areContentsTheSame(
            oldItem: BrowserMediaBean.MediaItemData,
            newItem: BrowserMediaBean.MediaItemData,
        ): Boolean {
            // Only displayUrl counts as content, so a change to isSelect or isComplete alone
            // produces no rebind from the diff.
            return oldItem.displayUrl.equals(newItem.displayUrl)
        }
    }
}
