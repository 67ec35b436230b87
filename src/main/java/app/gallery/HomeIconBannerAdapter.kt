/*
 * Banner adapter variant that inflates the compact icon layout for every item regardless of
 * viewType.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import selnevia.instagram.video.downloader.photo.R

open class HomeIconBannerAdapter : BannerAdapter() {

    override fun createBannerHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Ignoring viewType means the imageItemType and adItemType split does not change which
        // holder is built.
        return IconBannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_home_icon_ad_item, parent, false)
        )
    }
}
