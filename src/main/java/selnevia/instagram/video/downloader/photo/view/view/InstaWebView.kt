package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that ignores exceptions thrown while setting the over-scroll mode.
 *
 */
class InstaWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    /**
     * WebView can throw here. The exception is dropped and the current mode is kept.
     */
    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (e: Exception) {
        }
    }
}
