package selnevia.instagram.video.downloader.photo.home.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.track.TrackManager

/** The tracked accounts on the home card; with none tracked, the card leads to the popular tab. */
class MySubscribeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: List<String> get() = TrackManager.listLiveData.value.orEmpty()

    fun isTracking() = items.isNotEmpty()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
    }
}
