package action

import android.content.Context
import android.widget.Toast
import selnevia.instagram.video.downloader.photo.R

/** Run when the purchase page cannot open because purchases are unavailable: tells the user so. */
class UnavailableAction(private val context: Context) : Runnable {
    override fun run() {
        Toast.makeText(context, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show()
    }
}
