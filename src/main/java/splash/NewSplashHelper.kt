package splash

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import selnevia.instagram.video.downloader.photo.R

/**
 * API 32+: the system splash screen shows the launch icon; it is removed without an exit
 * animation and the startup layout takes over.
 */
@RequiresApi(Build.VERSION_CODES.S_V2)
class NewSplashHelper(private val activity: Activity) : SplashHelper {
    override fun beforeCreate() {
        activity.setTheme(R.style.StartupTheme)
    }

    override fun afterCreate() {
        activity.splashScreen.setOnExitAnimationListener { it.remove() }
        activity.setContentView(R.layout.activity_startup)
    }
}
