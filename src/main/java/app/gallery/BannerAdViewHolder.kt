/*
 * Binds one banner ad entry into a card with an icon, title, description, call-to-action button
 * and an ad badge. The icon loads through Glide with a center crop and rounded corners.
 */
package app.gallery

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BannerAdBean

class BannerAdViewHolder(view: View) : BannerViewHolder(view) {

    val icon = view.findViewById<ImageView>(R.id.ivIcon)
    val title = view.findViewById<TextView>(R.id.tvTitle)
    val desc = view.findViewById<TextView>(R.id.tvDesc)
    val cta = view.findViewById<Button>(R.id.btnCta)
    val adIcon = view.findViewById<TextView>(R.id.tvBannerAdIcon)


    override fun bind(bean: BannerAdBean?) {
        // A null bean leaves the views showing whatever the recycled holder last displayed.
        bean ?: return
        val context = itemView.context
        // Glide is used only when k_2.j(context) returns false, and otherwise the icon is left
        // untouched.
        val glideManager = if (!k_2.j(context)) Glide.with(context) else null
        // 6dp in pixels
        val radius = (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt()
        glideManager?.load(bean.resId)
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
            ?.into(icon)
        title.text = bean.title
        desc.text = bean.desc
        cta.text = bean.cta
        adIcon.isVisible = bean.showAdIcon
    }
}
