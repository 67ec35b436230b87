package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lanrovan.model.InsUserProfile
import selnevia.instagram.video.downloader.photo.R

/**
 * Row of a user list. [type] names the list ("frequent", "search"); ClickRouter hands the bound
 * [user] to [callback] and records the visit. The search hint views start hidden.
 */
class UserViewHolder(
    itemView: View,
    @JvmField val type: String,
    @JvmField val callback: (InsUserProfile) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    @JvmField var user: InsUserProfile? = null
    @JvmField val avatarView: android.widget.ImageView = itemView.findViewById(R.id.iv_feed_avatar)
    @JvmField val nameView: android.widget.TextView = itemView.findViewById(R.id.tv_feed_name)
    @JvmField val searchHint: View = itemView.findViewById(R.id.tv_feed_search_hint)
    @JvmField val searchIcon: View = itemView.findViewById(R.id.iv_feed_search_icon)
}
