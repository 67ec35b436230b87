/*
 * Both constructors pass the given context through createFixedContext before the WebView is built.
 * Exceptions thrown while setting the over-scroll mode are swallowed.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView created from a fresh configuration context on Android 5.0 and 5.1.
 *
 */
class LollipopFixedWebView : WebView {
    constructor(context: Context) : super(createFixedContext(context))
    constructor(context: Context, attributes: AttributeSet) : super(
        createFixedContext(context),
        attributes
    )

    companion object {
        // Only API levels 21 and 22 get a context from createConfigurationContext with an empty
        // Configuration; every other level returns the input context unchanged. Because it sits in
        // the companion, this is callable outside the class.
        fun createFixedContext(context: Context): Context {
            val result: Context
            val sdk = Build.VERSION.SDK_INT
            if (sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1) {
                result = context.createConfigurationContext(Configuration())
            } else {
                result = context
            }
            return result
        }
    }

    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (e: Exception) {
        }
    }
}
