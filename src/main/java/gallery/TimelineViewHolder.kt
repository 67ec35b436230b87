/*
 * ListAdapter diffs each submitted list against the shown one using UserDiff and rebinds only the
 * rows that changed. A holder finds its avatar and name views once, when its row is inflated.
 * Binding sets the name, loads the picture circle-cropped with Glide and attaches a click listener
 * that captures that row's user.
 */
package gallery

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
 * The user grid of the search page ([from] names the page): avatar and user name per row; a tap
 * passes the row's user to [onUserClick]. Rows arrive through submitList (BindingAdapters.setItems).
 */
class TimelineViewHolder(val from: String, private val onUserClick: (InsUserProfile) -> Unit) :
    ListAdapter<InsUserProfile, TimelineViewHolder.UserHolder>(UserDiff) {

    /**
     * Finds its two views once per inflated row, so rebinding a recycled row needs no further
     * lookups.
     */
    class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivUserAvatar)
        val name: TextView = view.findViewById(R.id.tvUserName)
    }

    /**
     * attachToRoot is false because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder =
        UserHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false))

    override fun onBindViewHolder(holder: UserHolder, position: Int) {
        val user = getItem(position)
        holder.name.text = user.userName
        // Loading into the same ImageView replaces any earlier request for it, so a recycled row
        // does not show the previous user's avatar.
        Glide.with(holder.avatar).load(user.profilePicUrl).transform(CircleCrop()).into(holder.avatar)
        // The listener is set again on each bind, so a recycled row reports its current user and
        // not a former one.
        holder.itemView.setOnClickListener { onUserClick(user) }
    }

    private object UserDiff : DiffUtil.ItemCallback<InsUserProfile>() {
        /**
         * A row is the same user only when both ownerId and userName match; a changed userName
         * counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: InsUserProfile, newItem: InsUserProfile) =
            oldItem.ownerId == newItem.ownerId && oldItem.userName == newItem.userName

        /**
         * The content also needs an equal picture url, so a changed url rebinds the row and
         * reloads the avatar.
         */
        override fun areContentsTheSame(oldItem: InsUserProfile, newItem: InsUserProfile) =
            areItemsTheSame(oldItem, newItem) && oldItem.profilePicUrl == newItem.profilePicUrl
    }
}
