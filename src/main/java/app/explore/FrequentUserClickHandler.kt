/*
 * Turns a tap on a frequent user into a launch of ValdeNorActivity through the host MainActivity's
 * jumpLauncher, passing the user's name, picture URL and id plus a "frequent" origin.
 */
package app.explore

import android.content.Intent
import app.download.list.AccountHelper
import lanrovan.model.InsUserProfile
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

class FrequentUserClickHandler(
    private val fragment: FrequentFragment,
) : Function1<InsUserProfile, Unit> {
    override fun invoke(user: InsUserProfile) {
        val activity = fragment.activity
        // A tap while the fragment has no activity is ignored.
        if (activity != null) {
            // The cast throws ClassCastException if the host is any other activity.
            val jumpLauncher = (activity as MainActivity).jumpLauncher
            val intent = Intent(activity, ValdeNorActivity::class.java).apply {
                putExtra("username", user.userName)
                putExtra("profilePicUrl", user.profilePicUrl)
                putExtra("userId", user.ownerId)
                putExtra("from", "frequent")
            }
            // The shared flag is set before the launch call.
            AccountHelper.navigatingInApp.set(true)
            ValdeNorActivity.launchWithJumpBrowser(jumpLauncher, intent)
        }
    }
}
