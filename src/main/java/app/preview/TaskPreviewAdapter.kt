/*
 * Shows one download task's items as previews, choosing each image URL by whether the task
 * completed and loading it with Glide. Items whose url path ends in .mp4 get a play badge. Every
 * bind logs the chosen URL through AppLogger and sets ClickHandler listeners: the play icon's gets
 * the adapter and item, the photo's the holder and adapter.
 */
package app.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.click2.ClickHandler
import logging.AppLogger
import task.DownloadTask2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.liulishuo.okdownload.core.cause.EndCause
import selnevia.instagram.video.downloader.photo.R

class TaskPreviewAdapter(
    val taskVO: DownloadTask2,
    val isVideo: Boolean
) : RecyclerView.Adapter<TaskPreviewAdapter.PreviewViewHolder>() {

    var clickListener: View.OnClickListener? = null
    /**
     * Built once and applied to every bind, so all previews share fit-center scaling and automatic
     * disk caching.
     */
    val requestOptions = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    override fun getItemCount(): Int = taskVO.items.size

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        with(holder) {
            // An out-of-range position yields null and the bind stops early, leaving the recycled
            // view's old image and listeners.
            val itemVO = taskVO.items.getOrNull(position)
            if (itemVO == null) return
            // Completed tasks prefer the item's thumbnail; others prefer the video cover or display URL.
            val photoUrl = when (taskVO.mediaInfo.endCause) {
                // endCause is compared as an ordinal. Null or empty candidates are skipped.
                // itemVO.url is the final choice even when null or empty.
                EndCause.COMPLETED.ordinal -> {
                    // Example: a completed video task whose item has an empty localUri shows the
                    // task thumbnail, or the item url if that is empty too.
                    itemVO.localUri.takeIf { !it.isNullOrEmpty() }
                        ?: (if (taskVO.mediaInfo.type == "video") taskVO.mediaInfo.thumbnail else itemVO.displayUrl)
                            .takeIf { !it.isNullOrEmpty() }
                        ?: itemVO.url
                }
                else -> {
                    (if (taskVO.mediaInfo.type == "video") taskVO.mediaInfo.thumbnail else itemVO.displayUrl)
                        .takeIf { !it.isNullOrEmpty() }
                        ?: itemVO.localUri.takeIf { !it.isNullOrEmpty() }
                        ?: itemVO.url
                }
            }
            AppLogger.instance.log(PhotoUrlLogMessage(photoUrl))
            // Only the parsed path is checked, so a query after .mp4 still counts; a null url or
            // path gives false.
            val isMp4 = itemVO.url?.let { Uri.parse(it).path?.endsWith(".mp4") } == true
            if (isMp4) {
                playIcon.visibility = View.VISIBLE
            } else {
                playIcon.visibility = View.GONE
            }

            Glide.with(photoView)
                .load(photoUrl)
                .placeholder(R.mipmap.ic_album_large)
                .apply(requestOptions)
                .into(photoView)
            playIcon.setOnClickListener(ClickHandler(this@TaskPreviewAdapter, itemVO))
            // Inside with(holder), this is the holder, so the qualified this is needed for the
            // adapter.
            photoView.setOnClickListener(ClickHandler(this, this@TaskPreviewAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_preview2, parent, false)
        return PreviewViewHolder(view)
    }

    inner class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: ImageView = view.findViewById(R.id.photoView)
        val playIcon: ImageView = view.findViewById(R.id.ivPlay)
    }
}
