/*
 * Holds a media thumbnail and a small overlay label image for one grid cell, filled by the
 * adapter.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R

class ThumbnailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val thumbnail = view.findViewById<ImageView>(R.id.ivThumbnail)
    val label = view.findViewById<ImageView>(R.id.ivLabel)

}
