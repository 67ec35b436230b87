/*
 * Shows download tasks in a RecyclerView, filling each MediaItemViewHolder with a file name,
 * caption, type label, thumbnail, avatar and selection state taken from one task. Rows come from
 * taskList, which callers either replace through quickSetList or edit directly and then notify the
 * adapter themselves. Selection mode and check state live on each task rather than in the adapter,
 * so every bind reads them back from the task. checkedChangeListener is handed to a holder only
 * when that holder is created, so it has to be set before rows are made for them to receive it.
 */
package app.download.list

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import task.DownloadTask2 as TaskVO
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import selnevia.instagram.video.downloader.photo.R
import java.util.Locale

class DownloadTaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. Code outside this class inserts into it directly, so every change
     * must be followed by a matching notify call.
     */
    var taskList: ArrayList<TaskVO> = arrayListOf()
    /**
     * Read only in onCreateViewHolder, so holders that already exist keep whichever listener was
     * set when they were made.
     */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Clears every check mark both when entering and when leaving selection mode. It then rebinds
     * all rows, because each row's checkbox and more button visibility depends on this flag.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        taskList.forEach {
            it.isSelectionMode = selectionMode
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    /** Replaces the rows with [list] and rebinds them all. */
    fun quickSetList(list: ArrayList<TaskVO>) {
        taskList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = taskList.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as MediaItemViewHolder) {
            val task = taskList[position]
            currentItem = task
            // Only audio gets ".mp3" appended; every other type shows the file name unchanged.
            username.text = "${task.items.getOrNull(0)?.localUri?.let { Uri.parse(it).lastPathSegment } ?: ""}${
                when (task.mediaInfo.type) {
                    "audio" -> ".mp3"
                    else -> ""
                }
            }"
            caption.text = task.mediaInfo.caption
            // Only the types photo, video and audio have a label image.
            val typeImageId = when (task.mediaInfo.type) {
                "photo" -> R.mipmap.label_pic
                "video" -> R.mipmap.label_video
                "audio" -> R.mipmap.ic_type_music
                else -> null
            }
            // A null id skips the call, so the label keeps whatever image it already had.
            typeImageId?.run(label::setImageResource)
            // An empty mediaInfo.thumbnail shows the cover placeholder even if the items carry
            // urls. Otherwise the source is the first item's displayUrl, then its url, then
            // mediaInfo.thumbnail, so a task with no items loads the thumbnail.
            if (task.mediaInfo.thumbnail.isNullOrEmpty()) {
                Glide.with(thumbnail)
                    .load(R.mipmap.pic_album_cover)
                    .into(thumbnail)
            } else {
                // Prefer the first item's thumbnail, then its url, then the cover
                Glide.with(thumbnail)
                    .load(
                        (task.items.takeIf { it.count() > 0 }
                            ?.let { item -> item[0].displayUrl.takeIf { !it.isNullOrEmpty() } ?: item[0].url }
                            ?.takeIf { !it.isNullOrEmpty() } ?: task.mediaInfo.thumbnail)
                    )
                    .error(
                        Glide.with(itemView.context).load(R.mipmap.pic_album).apply(
                            RequestOptions().transform(
                                GranularRoundedCorners(
                                    (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt().toFloat(),
                                    0f,
                                    0f,
                                    (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt().toFloat()
                                )
                            )
                        )
                    )
                    .transform(
                        CenterCrop(),
                        // Round the corners on the start side of the layout direction
                        if (TextUtils.getLayoutDirectionFromLocale(
                                Locale.getDefault()
                            ) == View.LAYOUT_DIRECTION_RTL
                        ) {
                            // In RTL the radius goes on the top-right and bottom-right corners,
                            // which are the start side.
                            GranularRoundedCorners(
                                0f,
                                (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt().toFloat(),
                                (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt().toFloat(),
                                0f
                            )
                        } else {
                            // The radius is 6dp rounded to whole pixels, for example density 2.75
                            // gives 16.5 + 0.5 = 17 px. In LTR it is applied to the top-left and
                            // bottom-left corners.
                            GranularRoundedCorners(
                                (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt().toFloat(),
                                0f,
                                0f,
                                (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt().toFloat()
                            )
                        }
                    )
                    .into(thumbnail)
            }
            // The avatar is cropped to a circle, and a failed load shows the default avatar.
            Glide.with(avatar)
                .load(task.mediaInfo.profilePicUrl)
                .error(R.mipmap.ic_avatar_default)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(avatar)
            // INVISIBLE keeps the more button's space while the checkbox shows. GONE removes the
            // checkbox's space outside selection mode.
            if (task.isSelectionMode) {
                checkBox.visibility = View.VISIBLE
                moreButton.visibility = View.INVISIBLE
            } else {
                checkBox.visibility = View.GONE
                moreButton.visibility = View.VISIBLE
            }
            checkBox.isChecked = task.isChecked
            // Checked rows get the highlighted background and unchecked rows the plain one, so
            // recycled views never keep a stale highlight.
            itemView.setBackgroundResource(
                if (task.isChecked)
                    R.drawable.bg_complete_item_checked
                else R.drawable.bg_dialog_white
            )
            bind(task)
            updateDownloadActions(itemView.context, task)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_download_list_item, parent, false)
        // The listener is passed here, once per holder, not on each bind.
        return MediaItemViewHolder(view, checkedChangeListener)
    }

}
