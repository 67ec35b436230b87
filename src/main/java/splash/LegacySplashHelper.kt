package splash

import android.app.Activity
import selnevia.instagram.video.downloader.photo.R

/**
 * Below API 32: the startup theme draws the launch background until the startup layout is set.
 */
class LegacySplashHelper(private val activity: Activity) : SplashHelper {
    override fun beforeCreate() {
        activity.setTheme(R.style.StartupTheme)
    }

    override fun afterCreate() {
        activity.setContentView(R.layout.activity_startup)
    }
}
