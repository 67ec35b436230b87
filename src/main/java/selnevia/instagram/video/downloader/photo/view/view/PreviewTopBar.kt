/*
 * Inflates the toolbar layout directly into this ConstraintLayout and keeps the generated binding
 * in a public var, so callers can reach the toolbar views.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ToolbarBinding

class PreviewTopBar @JvmOverloads constructor(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes) {

    var binding: ToolbarBinding

    init {
        binding =
            ToolbarBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
    }
}
