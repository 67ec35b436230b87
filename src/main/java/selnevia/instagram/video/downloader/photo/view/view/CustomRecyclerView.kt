/*
 * Reports window attachment to one optional callback: it receives false after the RecyclerView
 * attaches and true just before it detaches, while the view is still attached.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    var onDetachListener: ((Boolean) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onDetachListener?.invoke(false)
    }

    override fun onDetachedFromWindow() {
        onDetachListener?.invoke(true)
        super.onDetachedFromWindow()
    }
}
