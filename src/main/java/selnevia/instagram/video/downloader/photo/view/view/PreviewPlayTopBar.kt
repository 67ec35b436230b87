/*
 * Inflates the play preview top bar layout into itself in init, so the bar's children exist as
 * soon as the view is constructed.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import selnevia.instagram.video.downloader.photo.R

class PreviewPlayTopBar @JvmOverloads constructor(context:Context,attrs:AttributeSet?):ConstraintLayout(context,attrs) {
    init {
        inflate(context,R.layout.layout_play_preivew_topbar, this)
    }
}
