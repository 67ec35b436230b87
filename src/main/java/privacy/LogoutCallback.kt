package privacy

import android.app.Activity
import android.webkit.ValueCallback
import android.widget.Toast
import app.download.showSafely
import selnevia.instagram.video.downloader.photo.R

/**
 * Result of removing all WebView cookies on logout: tells the user it is done.
 */
class LogoutCallback(private val activity: Activity) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        if (!activity.isFinishing) {
            Toast.makeText(activity, R.string.completed, Toast.LENGTH_SHORT).showSafely()
        }
    }
}
