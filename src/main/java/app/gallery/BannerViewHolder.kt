/*
 * Base holder for banner items, letting the adapter call bind without knowing the concrete layout.
 */
package app.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.data.BannerAdBean

abstract class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The default ignores the bean, so subclasses must override it to show anything.
     */
    open fun bind(bean: BannerAdBean?) {}
}
