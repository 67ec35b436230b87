/*
 * Image view that mirrors itself horizontally when LocaleManager reports a right-to-left locale.
 * The check runs once, when the view is constructed.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import selnevia.instagram.video.downloader.photo.locale.LocaleManager

/**
 * ImageView in RTL, we might want it to display flipped
 */

class RtlCompatImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        applyRtlRotation()
    }

    fun applyRtlRotation() {
        if (LocaleManager.instance.isRtl) {
            // A 180-degree turn around the Y axis flips the image left to right.
            rotationY = 180f
        }
    }
}
