package app.preview

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.ToolbarBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Shows the top bar's ad icon once its image has loaded; a failed load leaves it as it was. */
class AdLoadListener(private val topBinding: ToolbarBinding) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        topBinding.backButton.visibility = View.VISIBLE
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
