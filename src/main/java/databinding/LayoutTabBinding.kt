/*
 * Holds the title and profile image views of one tab, looked up once from its root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import selnevia.instagram.video.downloader.photo.R

/** Binding of layout_tab: one tab of the personal page. */
class LayoutTabBinding(val root: View) {
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val ivProfile: ImageView = root.findViewById(R.id.iv_profile)

    companion object {
        // Inflated with no parent, so the layout's own layout_ attributes do not become layout
        // params; the code that adds the view has to supply them.
        fun inflate(inflater: LayoutInflater) = LayoutTabBinding(inflater.inflate(R.layout.layout_tab, null, false))
    }
}
