/*
 * Posts a notification saying an Instagram link was copied; tapping it opens MainActivity. The
 * index is passed through to NotificationHelper.
 */
package app.ui

import android.content.Intent
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import notification.NotificationHelper

internal class AdShowAction(
    private val activity: MainActivity
) : (Int, String) -> Unit {

    override fun invoke(
        index: Int,
        text: String
    ) {
        val intent = Intent(activity, MainActivity::class.java)
        // The same link-copied string is passed as both the first and the third text argument.
        NotificationHelper.showNotification(
            activity, index, activity.getString(
                R.string.instagram_link_copied
            ), activity.getString(R.string.tap_to_download),
            activity.getString(R.string.instagram_link_copied), intent
        )
    }
}
