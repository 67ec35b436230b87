/*
 * Holds one highlight row's thumbnail and title. It attaches a click handler once, at creation,
 * with the holder itself, so clicks use the highlight field that the adapter sets on each bind.
 */
package app.gallery

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.click2.ClickHandler
import lanrovan.model.InsPostUrls
import selnevia.instagram.video.downloader.photo.R

class HighlightViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val pageFlag = 0
    }

    /**
     * Stays null until the adapter binds an item.
     */
    var highlight: InsPostUrls? = null

    val thumbnail: AppCompatImageView = view.findViewById(R.id.ivThumbnail)
    val title: TextView = view.findViewById(R.id.tvHighlightTitle)

    init {
        view.setOnClickListener(ClickHandler(this, view))
    }
}
