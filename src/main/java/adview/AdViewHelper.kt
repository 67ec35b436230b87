package adview

import android.widget.ImageView
import android.widget.TextView
import app.ads.AdResourceMapper

/** Fills the ad views from the app id when the campaign gives no url or text of its own. */
object AdViewHelper {

    /** The bundled picture of the advertised app, if there is one. */
    fun loadMedia(appId: String?, view: ImageView) {
        AdResourceMapper.getLocalResId(appId)?.let { view.setImageResource(it) }
    }

    fun loadIcon(appId: String?, view: ImageView) {
        AdResourceMapper.getLocalResId(appId)?.let { view.setImageResource(it) }
    }

    /** Without a title of its own the ad shows the app id. */
    fun setTitle(appId: String?, view: TextView) {
        view.text = appId.orEmpty()
    }

    fun setDesc(appId: String?, view: TextView) {
        view.text = ""
    }
}
