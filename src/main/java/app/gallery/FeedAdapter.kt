package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import lanrovan.model.InsUserProfile
import selnevia.instagram.video.downloader.photo.R

/**
 * Grid of users (avatar and name). The list arrives through submitList (the layout's items
 * binding); a click on a user goes to onUserClick. from names the screen showing it.
 */
class FeedAdapter(
    val from: String,
    private val onUserClick: (InsUserProfile) -> Unit
) : ListAdapter<InsUserProfile, FeedAdapter.UserViewHolder>(UserDiff()) {

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.iv_feed_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_feed_name)
    }

    class UserDiff : DiffUtil.ItemCallback<InsUserProfile>() {
        override fun areItemsTheSame(oldItem: InsUserProfile, newItem: InsUserProfile): Boolean =
            oldItem.userName == newItem.userName

        override fun areContentsTheSame(oldItem: InsUserProfile, newItem: InsUserProfile): Boolean =
            oldItem.userName == newItem.userName && oldItem.profilePicUrl == newItem.profilePicUrl
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_feed_user, parent, false)
        )

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        Glide.with(holder.avatarView)
            .load(user.profilePicUrl)
            .placeholder(R.mipmap.ic_avatar_default)
            .transform(CircleCrop())
            .into(holder.avatarView)
        holder.nameView.text = user.userName
        holder.itemView.setOnClickListener { onUserClick(user) }
    }
}
