package app.instagram

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens Instagram content in the Instagram app, or in any browser when the app is missing. */
object InstagramUtils {

    /** Opens the post at url; without a url, the profile of username. Nothing happens with neither. */
    fun openPost(context: Context, url: String?, username: String?) {
        val target = when {
            !url.isNullOrEmpty() -> url
            !username.isNullOrEmpty() -> "https://www.instagram.com/$username/"
            else -> return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(Intent(intent).setPackage("com.instagram.android"))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
                e2.printStackTrace()
            }
        }
    }
}
