package ui

import android.content.Context
import android.view.View
import androidx.core.view.GravityCompat
import app.util.openInstagram
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

/**
 * Clicks of the main screen: 0 and 1 open the left drawer (its icon and the area around it), 2
 * opens the Instagram app, 3 is the browser guide's "got it", which marks the guide as shown.
 */
class ClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1 -> activity.binding?.drawerLayout?.openDrawer(GravityCompat.START)
            2 -> openInstagram(activity)
            3 -> activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("has_first_show_web_download_guide", true).apply()
        }
    }
}
