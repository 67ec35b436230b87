/*
 * Binds one banner page: bind loads the bean's bigImg through Glide into the ivImg view, which is
 * found once when the holder is made. A null bean changes nothing, so a recycled page keeps its
 * previous image.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BannerAdBean

/** A banner page that is one big image. */
class BannerAdImgViewHolder(view: View) : BannerViewHolder(view) {

    val image: ImageView = view.findViewById(R.id.ivImg)

    override fun bind(bean: BannerAdBean?) {
        bean ?: return
        val context = itemView.context
        if (!k_2.j(context)) {
            Glide.with(context).load(bean.bigImg).into(image)
        }
    }
}
