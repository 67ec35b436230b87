/*
 * Feeds a looping banner with BannerAdBean items. When there are two or more items, it reports two
 * extra adapter positions and maps each adapter position back to a data index through
 * Banner.computeLoopPosition. Items with a bigImg get the image-ad layout and the others get the
 * text card layout. Each bound view gets a BannerClickListener built with this adapter and the raw
 * adapter position.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.nps.BannerClickListener
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BannerAdBean
import selnevia.instagram.video.downloader.photo.view.banner.Banner
import java.util.ArrayList

open class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: View.OnClickListener? = null
    val items: ArrayList<BannerAdBean> = ArrayList()

    /**
     * The two extra slots are added only when looping is possible, so 3 items give 5 positions.
     */
    val extraCount = 2
    /**
     * 4097, used for items without a bigImg, which createBannerHolder binds with the text card
     * layout.
     */
    val imageItemType = (1 shl 12) + 1
    /**
     * 4098, used for items with a bigImg, which get the image layout.
     */
    val adItemType = (1 shl 12) + 2

    fun getDataSize() = items.size

    fun getRealPosition(position: Int): Int {
        // The true flag and the data size drive the position mapping, and the result can fall
        // outside items, so callers read it with getOrNull.
        return Banner.computeLoopPosition(true, position, getDataSize())
    }

    open fun createBannerHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return if (viewType == adItemType) {
            BannerAdImgViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_setting_banner_ad_item_img,
                    parent, false)
            )
        } else {
            BannerAdViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_setting_banner_ad_item,
                    parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        if (getDataSize() > 1) {
            return getDataSize() + extraCount
        } else {
            // With 0 or 1 item there is nothing to loop, so the count equals the data size.
            return getDataSize()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val realPosition = getRealPosition(position)
        val bean = items.getOrNull(realPosition)
        // A missing bean or an empty bigImg both select imageItemType.
        return if (bean?.bigImg.isNullOrEmpty()) imageItemType else adItemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BannerViewHolder
        val realPosition = getRealPosition(position)
        // The listener gets the adapter position, not realPosition, so it must do its own mapping
        // if it needs a data index.
        holder.itemView.setOnClickListener(BannerClickListener(this, position))
        holder.bind(items.getOrNull(realPosition))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBannerHolder(parent, viewType)
    }
}
