package task

import android.content.Intent
import android.os.Bundle
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

/**
 * Hands text shared to the app (Intent.EXTRA_TEXT) to the home page, which puts it in its input
 * and parses it.
 */
class SharedTextTask(private val bundle: Bundle, private val activity: MainActivity) : Runnable {
    override fun run() {
        val text = bundle.getString(Intent.EXTRA_TEXT)
        if (text.isNullOrEmpty()) return
        val home = activity.findHomeFragment() ?: return
        home.setInputText(text)
        home.checkAndDownload(text, true)
    }
}
