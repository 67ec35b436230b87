package app.saver.main.ui.common.post

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.download.core.task.item.PostItem
import selnevia.instagram.video.downloader.photo.R

class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var item: PostItem? = null
    val tvUrl: TextView = view.findViewById(R.id.tvUrl)
    val loadingBar: ProgressBar = view.findViewById(R.id.loadingBar)
    val ivDownload: ImageView = view.findViewById(R.id.ivDownload)
}
