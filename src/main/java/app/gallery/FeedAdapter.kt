package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import adapter.UserViewHolder
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.click.ClickRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import lanrovan.model.InsUserProfile
import selnevia.instagram.video.downloader.photo.R

/**
 * Grid of users (avatar and name). The list arrives through submitList (the layout's items
 * binding); a click goes through ClickRouter, which passes the user to onUserClick and records the
 * visit. from names the screen showing it.
 */
class FeedAdapter(
    val from: String,
    private val onUserClick: (InsUserProfile) -> Unit
) : ListAdapter<InsUserProfile, UserViewHolder>(UserDiff()) {

    class UserDiff : DiffUtil.ItemCallback<InsUserProfile>() {
        override fun areItemsTheSame(oldItem: InsUserProfile, newItem: InsUserProfile): Boolean =
            oldItem.userName == newItem.userName

        override fun areContentsTheSame(oldItem: InsUserProfile, newItem: InsUserProfile): Boolean =
            oldItem.userName == newItem.userName && oldItem.profilePicUrl == newItem.profilePicUrl
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_feed_user, parent, false),
            from,
            onUserClick
        ).also { it.itemView.setOnClickListener(ClickRouter(it)) }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        holder.user = user
        Glide.with(holder.avatarView)
            .load(user.profilePicUrl)
            .placeholder(R.mipmap.ic_avatar_default)
            .transform(CircleCrop())
            .into(holder.avatarView)
        holder.nameView.text = user.userName
    }
}
