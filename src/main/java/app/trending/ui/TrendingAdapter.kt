/*
 * Shows trending posts in a RecyclerView, each row with a thumbnail, like count, media-type label,
 * caption and a ranking badge for the first three positions. ListAdapter diffs submitted lists
 * with TrendingDiffCallback, and a row tap passes its model to the TrendingClickListener given at
 * construction.
 */
package app.trending.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.InsTrendingModel
import java.util.Locale
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class TrendingAdapter(
    val callback: TrendingClickListener
) : ListAdapter<InsTrendingModel, RecyclerView.ViewHolder>(TrendingDiffCallback()) {

    /**
     * Looks up its child views once, when the holder is created, so bind only sets values on them.
     */
    inner class TrendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbView: AppCompatImageView = itemView.findViewById(R.id.iv_thumb)
        val rankingView: AppCompatImageView = itemView.findViewById(R.id.iv_ranking)
        val mediaTypeView: AppCompatImageView = itemView.findViewById(R.id.iv_media_type)
        val contentView: AppCompatTextView = itemView.findViewById(R.id.tv_media_content)
        val likeCountView: AppCompatTextView = itemView.findViewById(R.id.tv_like_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TrendingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_trending_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only TrendingViewHolder.
        val vh = holder as TrendingViewHolder
        val model = getItem(position)
        val mediaItem = model.mediaList?.getOrNull(0)
        // Falls back to contentUrl when thumbnailUrl is null or empty. It is null when the media list
        // is empty or missing.
        val showUrl = mediaItem?.thumbnailUrl.takeIf { !it.isNullOrEmpty() }
            ?: mediaItem?.contentUrl
        if (!k_2.j(vh.thumbView.context)) {
            // The radius is rounded to whole pixels; at density 2.75 it is 6 × 2.75 + 0.5 = 17 px.
            Glide.with(vh.thumbView)
                ?.load(showUrl)
                ?.placeholder(R.mipmap.pic_album2)
                ?.transform(
                    CenterCropTransform(),
                    // 6dp corner radius
                    RoundedCornersTransform((vh.itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt())
                )
                ?.into(vh.thumbView)
        }
        // A null starCount shows as "0".
        val likeCount = model.starCount ?: 0
        vh.likeCountView.text = String.format(Locale.getDefault(), "%s", likeCount)
        // 媒体类型打标签
        val isAllComplete = model.isAllComplete
        // True only for a list of exactly one item whose mediaType is "video"; that case gets
        // label_video.
        val isOnePicture =
            model.mediaList?.size == 1 && model.mediaList!![0].mediaType == "video"
        val isAlbum = (model.mediaList?.size ?: 0) > 1
        // Order sets precedence: a completed three-item album shows label_downloaded, not
        // label_pic. The last branch clears the image so a recycled row keeps no old label.
        if (isAllComplete) {
            vh.mediaTypeView.setImageResource(R.mipmap.label_downloaded)
        } else if (isAlbum) {
            vh.mediaTypeView.setImageResource(R.mipmap.label_pic)
        } else if (isOnePicture) {
            vh.mediaTypeView.setImageResource(R.mipmap.label_video)
        } else {
            vh.mediaTypeView.setImageBitmap(null)
        }
        // Positions 0 to 2 show a badge image; every later row hides it.
        vh.rankingView.visibility = if (position >= 3) View.GONE else View.VISIBLE
        when(position){
            0 ->{
                vh.rankingView.setImageResource(R.drawable.ic_trending_1)
            }
            1 -> {
                vh.rankingView.setImageResource(R.drawable.ic_trending_2)
            }
            2 -> {
                vh.rankingView.setImageResource(R.drawable.ic_trending_3)
            }
        }
        val caption = model.caption ?: ""
        vh.contentView.text = caption
        // The listener is replaced on each bind, so a recycled row reports its current model.
        vh.itemView.setOnClickListener { callback.onTrendingItemClick(model) }
    }

    class TrendingDiffCallback : DiffUtil.ItemCallback<InsTrendingModel>() {
        /**
         * Items match on first-media contentUrl and completion, so a change to isAllComplete is
         * treated as a different item; two models with empty media lists match each other.
         */
        override fun areItemsTheSame(
            oldItem: InsTrendingModel,
            newItem: InsTrendingModel
        ): Boolean {
            return oldItem.mediaList?.getOrNull(0)?.contentUrl == newItem.mediaList?.getOrNull(0)?.contentUrl
                    && oldItem.isAllComplete == newItem.isAllComplete
        }

        /**
         * The extra isAllComplete check matters only if model equality ignores that field.
         */
        override fun areContentsTheSame(
            oldItem: InsTrendingModel,
            newItem: InsTrendingModel
        ): Boolean {
            return oldItem == newItem
                    && oldItem.isAllComplete == newItem.isAllComplete
        }

    }


}
