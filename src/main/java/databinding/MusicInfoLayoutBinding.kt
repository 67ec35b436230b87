/*
 * Looks up the cover and speed image views once from the root of music_info_layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import selnevia.instagram.video.downloader.photo.R

/** Binding of music_info_layout: the rotating cover and the speed icon. */
class MusicInfoLayoutBinding(val root: View) {
    val ivCover: ImageView = root.findViewById(R.id.ivCover)
    val ivSpeed: ImageView = root.findViewById(R.id.ivSpeed)

    companion object {
        // Passing the parent with attach false lets the parent's layout params apply to the new
        // root; the view is added to the parent only when attach is set and the parent is not
        // null.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MusicInfoLayoutBinding(inflater.inflate(R.layout.music_info_layout, parent, false).also { if (attach) parent?.addView(it) })
    }
}
