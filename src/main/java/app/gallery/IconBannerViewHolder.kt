/*
 * Binds a banner entry as an icon with a title. The icon loads through Glide only when
 * k_2.j(context) returns false.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BannerAdBean

class IconBannerViewHolder(view: View) : BannerViewHolder(view) {

    val icon = view.findViewById<ImageView>(R.id.ivIcon)
    val title = view.findViewById<TextView>(R.id.tvTitle)


    override fun bind(bean: BannerAdBean?) {
        // A null bean leaves the recycled views showing their previous content.
        bean ?: return
        val context = itemView.context
        val glideManager = if (!k_2.j(context)) Glide.with(context) else null
        glideManager?.load(bean.resId)?.into(icon)
        title?.text = bean.title
        // Marking the TextView selected lets a marquee-ellipsized title scroll, if its layout sets
        // marquee.
        title.isSelected = true
    }
}
