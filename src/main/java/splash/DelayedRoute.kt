package splash

import selnevia.instagram.video.downloader.photo.splash.SplashActivity

/**
 * Posted by SplashActivity after the splash wait. Action 0 routes on to the guide or the main
 * screen.
 */
class DelayedRoute(private val activity: SplashActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.routeToNextScreen()
        }
    }
}
