/*
 * Shows search results in a RecyclerView. Each row is a plain TextView created in code and bound
 * to its item's userName.
 */
package selnevia.instagram.video.downloader.photo.subscribe.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.data.remote.model.bean.search.SubscriberItem

/** The subscribe search's results, one account a row. */
class SubscribeSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Edits to this list reach the screen only after a notify call, which this adapter never makes
     * itself.
     */
    val items = ArrayList<SubscriberItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].userName
    }
}
