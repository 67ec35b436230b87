/*
 * Binds a list of batch-download beans to grid cells, each showing a thumbnail, a status label and
 * either a loading spinner, a selection checkbox or the download task's own state. setItems
 * replaces the backing list and redraws everything. onBindViewHolder then picks the cell's layout:
 * a bean with no download task uses its own loading or checkbox flags, and a bean with a task is
 * handed to BatchViewHolder.bindTask. Each holder receives the listener and module at creation.
 */
package app.click2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.ItemListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import downloads.DownloadTaskHelper
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BatchBean

class BatchAdapter(val module: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only in onCreateViewHolder and passed into each holder, so it must be assigned before
     * the list first creates holders; holders that already exist keep the old value.
     */
    var itemListener: ItemListener? = null
    var items = ArrayList<BatchBean>()

    /**
     * Matches by equals and returns -1 when the bean is absent or null.
     */
    fun indexOfBean(bean: BatchBean?): Int {
        return items.indexOf(bean)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<BatchBean>) {
        // An empty input clears the current list in place. Otherwise the list is copied, so later
        // changes to the caller's list show only after the next setItems call.
        if (newItems.isEmpty()) {
            items.clear()
        } else {
            items = ArrayList(newItems)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BatchViewHolder.
        val vh = holder as BatchViewHolder
        val entity = items[position]
        // Assigned first because the checkbox listener and updateStatusLabel both read
        // currentBean, and a recycled holder would otherwise still point at the bean from its
        // previous position.
        vh.currentBean = entity
        vh.checkBox.isChecked = entity.isChecked
        val context = vh.itemView.context
        // Converts 6dp to whole pixels, rounded to nearest: at density 2.75, 16.5 + 0.5 = 17.0
        // gives 17.
        val cornerRadius = (context.resources.displayMetrics.density * 6f + 0.5f).toInt()
        val transforms = arrayOf<Transformation<Bitmap>>(
            CenterCrop(),
            RoundedCorners(cornerRadius)
        )
        val postUrl = entity.timelineDataNode.shortcode
        Glide.with(vh.thumbnail)
            .load(postUrl)
            .placeholder(R.mipmap.pic_album2)
            .transform(*transforms)
            .into(vh.thumbnail)
        val taskVO = entity.taskVO
        val status = DownloadTaskHelper.getStatus(context, taskVO)
        vh.updateStatusLabel(status)
        // Without a task, the states apply in priority order: loading shows the spinner and mask,
        // selection mode shows the checkbox and mask, otherwise only the label shows.
        if (taskVO == null) {
            vh.progressBar.visibility = View.GONE
            vh.playIcon.visibility = View.GONE
            when {
                entity.isLoading -> {
                    vh.loadingView.visibility = View.VISIBLE
                    vh.checkBox.visibility = View.GONE
                    vh.mask.visibility = View.VISIBLE
                    vh.label.visibility = View.VISIBLE
                }

                entity.isShowCheckBox -> {
                    vh.loadingView.visibility = View.GONE
                    vh.checkBox.visibility = View.VISIBLE
                    vh.mask.visibility = View.VISIBLE
                    vh.label.visibility = View.GONE
                }

                else -> {
                    vh.loadingView.visibility = View.GONE
                    vh.checkBox.visibility = View.GONE
                    vh.mask.visibility = View.GONE
                    vh.label.visibility = View.VISIBLE
                }
            }
        } else {
            // bindTask sets every view for the pending, running, completed, idle and unknown
            // states, including progress and the play icon.
            vh.bindTask(taskVO)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_batch_download_item, parent, false)
        val holder = BatchViewHolder(view, itemListener, module)
        return holder
    }
}
